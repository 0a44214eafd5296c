/*
 * Shows a usage guide made of an underlined title, an intro rendered from HTML with links that
 * respond to taps, and five collapsible sections. Each section is filled with HTML from its own
 * string resource. All of the setup happens once in onCreate, right after the layout is inflated.
 */
package com.zendaren.livepartiture.Live;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.world.partiturelive3.R;

import hakobastvatsatryan.DropdownTextView;

public class GuiadeUso extends androidx.appcompat.app.AppCompatActivity {
    TextView titleText;
    TextView presentationText;
    LinearLayout linearLayout;
    ScrollView scrollView;

    @Override
    public void onBackPressed() {
        // finish is called first, and super.onBackPressed then runs the default back handling.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be inflated before the findViewById calls below can find these views.
        setContentView(R.layout.guiadeuso);
        scrollView = (ScrollView) findViewById(R.id.ScrollView1);
        linearLayout = (LinearLayout) findViewById(R.id.LL1);
        titleText = (TextView) findViewById(R.id.GuiadeUso);
        presentationText = (TextView) findViewById(R.id.textView6);
        // 8 is Paint.UNDERLINE_TEXT_FLAG. OR-ing it in keeps the flags already set and adds the
        // underline.
        titleText.setPaintFlags(titleText.getPaintFlags() | 8);
        // Html.fromHtml turns the resource's markup into styled text. Links in it respond to taps
        // only because of the LinkMovementMethod set two lines down.
        Spanned fromHtml = Html.fromHtml(getString(R.string.GuideOfPresent));
        presentationText.setText(fromHtml);
        presentationText.setMovementMethod(LinkMovementMethod.getInstance());
        ((DropdownTextView) findViewById(R.id.first_dropdown_text_view)).setHtmlContent(getString(R.string.GuideOf1_1));
        ((DropdownTextView) findViewById(R.id.second_dropdown_text_view)).setHtmlContent(getString(R.string.GuideOf2_1));
        ((DropdownTextView) findViewById(R.id.third_dropdown_text_view)).setHtmlContent(getString(R.string.GuideOf3_1));
        ((DropdownTextView) findViewById(R.id.fourth_dropdown_text_view)).setHtmlContent(getString(R.string.GuideOf4_1));
        ((DropdownTextView) findViewById(R.id.fifth_dropdown_text_view)).setHtmlContent(getString(R.string.GuideOf5_1));
    }
}
