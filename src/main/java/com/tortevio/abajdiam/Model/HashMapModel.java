package com.tortevio.abajdiam.Model;

/**
 * Selection state of one list row, keyed by row position in the result screens.
 */
public class HashMapModel {

    private String StockId;
    private boolean Select;

    /**
     * Only the selection flag can change later. StockId stays fixed for the row this was built
     * with.
     */
    public HashMapModel(String stockId, boolean select) {
        StockId = stockId;
        Select = select;
    }

    public String getStockId() {
        return StockId;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }
}
