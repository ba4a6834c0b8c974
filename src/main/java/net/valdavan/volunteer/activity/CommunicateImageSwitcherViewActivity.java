package net.valdavan.volunteer.activity;

import android.os.Bundle;

import net.valdavan.basic.activity.galleryview.GalleryViewActivity;

/**
 * Adds no behaviour of its own; everything comes from GalleryViewActivity.
 */
public class CommunicateImageSwitcherViewActivity extends GalleryViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
