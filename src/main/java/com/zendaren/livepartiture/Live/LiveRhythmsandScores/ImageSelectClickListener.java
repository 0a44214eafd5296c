/*
 * Handles a tap on a note image in the score. It records the tapped image and its layout as the
 * selection and removes the color filter from the image highlighted before. It then applies the
 * activity's colorFilter to the new image and stores the horizontal position of that image's
 * container.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ImageSelectClickListener implements View.OnClickListener {

    final RhythmsandScoresMain mainActivity;

    final ImageView view;

    final LinearLayout layout;

    ImageSelectClickListener(RhythmsandScoresMain activity, ImageView view, LinearLayout layout) {
        this.mainActivity = activity;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        //Lookup the recently-selected View
        mainActivity.selectedImageId = this.view.getId();

        mainActivity.selectedLayoutId = layout.getId();

        //Un-highlight the recently-selected View
        ImageView sel = mainActivity.findViewById(mainActivity.highlightedImageId);

        // highlightedImageId may name no view in the hierarchy, and findViewById then returns
        // null, so the old highlight is cleared only when a view is found.
        if (sel != null) {
            sel.setColorFilter(null);
        }

        //Highlight the selected view
        mainActivity.highlightedImageId = mainActivity.selectedImageId;
        ImageView img = mainActivity.findViewById(mainActivity.highlightedImageId);

        // The container is looked up by image id plus 32000, so image 5 maps to view 32005. ll is
        // used without a null check, so that view has to exist.
        LinearLayout ll = mainActivity.findViewById(mainActivity.selectedImageId + 32000);
        float posY1 = ll.getX();

        mainActivity.selectedNoteX = (int) posY1; //Guardar la posición horizontal de la larga/breve/semibreve seleccionada en ese instante

        if (img != null) img.setColorFilter(mainActivity.colorFilter);

    }
}
