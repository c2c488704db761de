/*
 * Displays the activity_crop layout when the activity is created and adds no further behaviour of
 * its own.
 */
package com.pelbelia.common.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelia.common.R;

public class CropActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
    }
}
