// Stand-in for the app's backend server (test code only): the files it serves under /files/ —
// plain placeholder PNGs, small HTML pages for videos and certificates, and exported .xlsx/.pdf.
package stubserver;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

final class Media {

    static final class Content {
        final String type;
        final byte[] bytes;

        Content(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private Media() {
    }

    /** The file at path (below /files/), or null when there is none. */
    static Content get(Store store, String path) throws IOException {
        if (path.contains("..")) return null;
        if (path.startsWith("exports/")) {
            Path file = store.exportDir.resolve(path.substring("exports/".length()));
            if (!Files.isRegularFile(file)) return null;
            return new Content(path.endsWith(".pdf") ? "application/pdf"
                    : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Files.readAllBytes(file));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith(".png")) return new Content("image/png", png(path, path.startsWith("banner/") ? 360 : 96, path.startsWith("banner/") ? 160 : 96));
        if (path.endsWith(".html")) {
            String title = (path.startsWith("video/") ? "Video of stone " : "Certificate ") + name.replace(".html", "");
            return new Content("text/html; charset=utf-8", ("<html><body><h3>" + title + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** A solid-colour image whose colour follows from its path, so different files look different. */
    private static byte[] png(String path, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Writes the rows as a real .xlsx (or .pdf) in the export folder and answers its URL. */
    static String export(Store store, String title, List<String> headers, List<List<String>> rows, boolean pdf) {
        String name = title.replaceAll("\\W+", "-") + "-" + store.nextId() + (pdf ? ".pdf" : ".xlsx");
        try (OutputStream out = Files.newOutputStream(store.exportDir.resolve(name))) {
            if (pdf) {
                // Landscape, a small font, and each column as wide as its longest text, so no value is split.
                Document document = new Document(PageSize.A4.rotate(), 18, 18, 18, 18);
                PdfWriter.getInstance(document, out);
                document.open();
                document.add(new Paragraph(title));
                Font font = FontFactory.getFont(FontFactory.HELVETICA, 7);
                float[] widths = new float[headers.size()];
                for (int c = 0; c < widths.length; c++) {
                    widths[c] = font.getCalculatedBaseFont(false).getWidthPoint(headers.get(c), 7) + 6;
                    for (List<String> row : rows) widths[c] = Math.max(widths[c], font.getCalculatedBaseFont(false).getWidthPoint(row.get(c), 7) + 6);
                }
                PdfPTable table = new PdfPTable(widths);
                table.setWidthPercentage(100);
                for (String h : headers) table.addCell(new Phrase(h, font));
                for (List<String> row : rows) for (String cell : row) table.addCell(new Phrase(cell, font));
                document.add(table);
                document.close();
            } else {
                Workbook workbook = new Workbook(out, "StubServer", "1.0");
                Worksheet sheet = workbook.newWorksheet(title.length() > 31 ? title.substring(0, 31) : title);
                for (int c = 0; c < headers.size(); c++) sheet.value(0, c, headers.get(c));
                for (int r = 0; r < rows.size(); r++)
                    for (int c = 0; c < rows.get(r).size(); c++) sheet.value(r + 1, c, rows.get(r).get(c));
                workbook.finish();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return store.base + "files/exports/" + name;
    }
}
