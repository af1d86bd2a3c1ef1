package com.tortevio.abajdiam.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.tortevio.abajdiam.R;

/**
 * Static screen with the company text from the string resources and a back arrow.
 */
public class AboutUsActivity extends AppCompatActivity {

    private AppCompatTextView txtActionBarTitle;
    private AppCompatImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setActionBar looks up views in this layout, so it has to run after setContentView.
        setContentView(R.layout.activity_about_us);
        setActionBar();
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is the custom text view inside the toolbar, not the toolbar's own.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.aboutUs));
        ivBack = findViewById(R.id.ivBack);

        // The arrow goes through onBackPressed, so it closes the screen the same way the system
        // back key does.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
