/*
 * Activity that reuses GalleryActivity unchanged; its onCreate only hands off to the superclass.
 */
package net.valdavan.volunteer.activity;

import android.os.Bundle;

import net.valdavan.basic.activity.gallery.GalleryActivity;

public class CommunicateImageSwitcherViewActivity extends GalleryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
