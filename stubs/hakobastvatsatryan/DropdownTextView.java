// Stand-in for hakobast's DropdownTextView (not on Maven Central): a title (the layout's
// android:text) that expands to its HTML content when tapped anywhere and collapses on the next tap.
package hakobastvatsatryan;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DropdownTextView extends LinearLayout {
    private final TextView contentView;

    public DropdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleView = new TextView(context);
        titleView.setText(a.getText(0));
        a.recycle();
        contentView = new TextView(context);
        contentView.setVisibility(GONE);
        addView(titleView);
        addView(contentView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.setVisibility(contentView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setHtmlContent(String html) {
        contentView.setText(Html.fromHtml(html));
    }
}
