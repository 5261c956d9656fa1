// Stand-in for the PrettyDialog library (libs.mjn.prettydialog, not served): a dialog built in code with
// an icon, a title, a message and full-width coloured buttons that run their callbacks when tapped.
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class PrettyDialog extends Dialog {
    private final LinearLayout content;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(dp(16), dp(16), dp(16), dp(16));
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, dp(8), 0, dp(8));
        content.addView(icon, new LinearLayout.LayoutParams(dp(56), dp(56)));
        content.addView(title);
        content.addView(message);
        setContentView(content);
    }

    public PrettyDialog setIcon(Integer iconRes, Integer tintColorRes, PrettyDialogCallback callback) {
        icon.setImageResource(iconRes);
        if (tintColorRes != null) {
            icon.setColorFilter(ContextCompat.getColor(getContext(), tintColorRes));
        }
        if (callback != null) {
            icon.setOnClickListener(view -> callback.onClick());
        }
        return this;
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog addButton(String text, Integer textColorRes, Integer bgColorRes, PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        if (textColorRes != null) {
            button.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        }
        if (bgColorRes != null) {
            button.setBackgroundColor(ContextCompat.getColor(getContext(), bgColorRes));
        }
        if (callback != null) {
            button.setOnClickListener(view -> callback.onClick());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        content.addView(button, params);
        return this;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
