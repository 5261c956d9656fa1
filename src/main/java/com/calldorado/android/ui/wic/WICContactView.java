/*
 * Builds the contact card for a call: a round caller image on the left, a vertical stack of name,
 * phone and address beside it, and a logo container pinned to the right. The constructor resolves
 * the displayed name and number from the Search and then builds every child view once through
 * initLayout and buildChildViews. Later setters only change text, visibility or layout params, and
 * the setters that guard do so on the child fields being non-null. setWicContactView switches
 * between an unfolded card (taller, with image, phone and address shown) and a folded one
 * (wrap-content height, small name only). In both cases it rebuilds the logo and realigns the text
 * through centerWicText. The context, search, darkMode and XML attributes are shared state read by
 * most methods.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import strings.LocalizedStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.DeviceUtil;

public class WICContactView extends RelativeLayout {
    private static final String logTag = WICContactView.class.getSimpleName();
    /**
     * RelativeLayout rules refer to views by id, so the logo container needs this id for the text
     * row's LEFT_OF rule.
     */
    private static final int LOGO_CONTAINER_ID = 1;
    private final XMLAttributes xmlAttributes;
    private Context context;
    private LinearLayout.LayoutParams callerImageParams;
    private TextView nameText, phoneText, addressText, danceText;
    private CircleImageView callerImage;
    private CalldoradoCircleImageViewHelper circleImageHelper;
    private LinearLayout textContainer, nameContainer;
    private LinearLayout outerLl;
    private LinearLayout logoContainer;
    private Search search;
    private String phoneNumber, contactName, address;
    private boolean darkMode, showBackground;

    /**
     * A null search or an empty name falls back to the localized unknown-caller text, and a null
     * search leaves phoneNumber null. initLayout runs last because it reads these fields.
     */
    public WICContactView(Context context, Search search, String address, boolean darkMode, boolean showBackground) {
        super(context);
        this.context = context;
        this.search = search;
        if(search == null || TextUtils.isEmpty(search.getName())) {
            contactName = LocalizedStrings.getInstance(context).unknownCaller;
        } else {
            contactName = search.getName();
        }
        circleImageHelper = new CalldoradoCircleImageViewHelper(context);
        phoneNumber = search != null ? search.getPhoneNumber() : null;
        this.address = address;
        this.darkMode = darkMode;
        this.showBackground = showBackground;
        xmlAttributes = XMLAttributes.getInstance(context);
        initLayout();
    }


    private void initLayout() {
        // The card starts at a fixed 118dp height; setWicContactView later replaces it with 120dp
        // or wrap-content. These params also make getLayoutParams() non-null for that method.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(118, context));
        setLayoutParams(layoutParams);
        // The minimum height comes from the XML attributes and still applies when the height
        // becomes wrap-content.
        setMinimumHeight(DeviceUtil.dpToPx(xmlAttributes.getWicMinHeight(), context));
        buildChildViews();
    }

    private void buildChildViews() {
        // The logo is added first so that its id exists when the text row's rules point to it.
        logoContainer = new LinearLayout(context);
        logoContainer.setId(LOGO_CONTAINER_ID);
        RelativeLayout.LayoutParams logoIvPrm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoIvPrm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(logoContainer, logoIvPrm);

        outerLl = new LinearLayout(context);
        outerLl.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Anchoring the row LEFT_OF the logo keeps the name and number from running under it.
        layoutParams.addRule(RelativeLayout.LEFT_OF, logoContainer.getId());
        outerLl.setGravity(Gravity.CENTER_VERTICAL);

        // A 62dp square image with 12dp margins on every side takes 62 + 12 + 12 = 86dp each way,
        // which fits inside the initial 118dp height.
        int dpValue = DeviceUtil.dpToPx(62, context);
        callerImageParams = new LinearLayout.LayoutParams(dpValue, dpValue);

        callerImageParams.setMargins(DeviceUtil.dpToPx(12, context), DeviceUtil.dpToPx(12, context), DeviceUtil.dpToPx(12, context), DeviceUtil.dpToPx(12, context));
        callerImageParams.gravity = Gravity.CENTER_VERTICAL;

        callerImage = circleImageHelper.getCircleImageView();
        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        // showBackground is passed as isPrivate, so when it is true the whole card gets the light
        // scheme background. The centerWicText call inside setImage does nothing here because
        // nameText has not been created yet.
        setImage(darkMode, showBackground, phoneNumber);
        outerLl.addView(callerImage, callerImageParams);

        LinearLayout.LayoutParams linLayoutP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linLayoutP.gravity = Gravity.CENTER_VERTICAL;

        // Gives the name a 30dp right margin; centerWicText later replaces these params and drops
        // that margin.
        ViewGroup.MarginLayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, 0, DeviceUtil.dpToPx(30, context), 0);

        // One params instance is shared by both the phone and address views.
        LinearLayout.LayoutParams txtViewLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        nameContainer = new LinearLayout(context);
        nameContainer.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams nameContLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameContainer.setLayoutParams(nameContLayoutParams);

        nameText = new TextView(context);
        nameText.setMaxLines(2);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // Sizes in dip units do not follow the user's font scale.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNameTextSize());
        nameText.setTypeface(nameText.getTypeface(), Typeface.BOLD);
        Logger.d(logTag, "setting wic name. name = " + contactName);
        nameText.setText(contactName);

        // Starts centred horizontally; centerWicText later switches to left gravity.
        nameText.setGravity(Gravity.CENTER_HORIZONTAL);
        nameText.setLayoutParams(llParams);
        nameContainer.addView(nameText);
        textContainer.addView(nameContainer);

        phoneText = new TextView(context);
        phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getDetailTextSize());
        phoneText.setTypeface(phoneText.getTypeface(), Typeface.NORMAL);
        phoneText.setText(phoneNumber);
        phoneText.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneText.setLayoutParams(txtViewLayout);
        textContainer.addView(phoneText, txtViewLayout);

        addressText = new TextView(context);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                XMLAttributes.getInstance(context).getDetailTextSize());
        // The address reuses the phone view's typeface but in bold.
        addressText.setTypeface(phoneText.getTypeface(), Typeface.BOLD);
        addressText.setText(address);
        addressText.setGravity(Gravity.CENTER_HORIZONTAL);
        addressText.setLayoutParams(txtViewLayout);
        textContainer.addView(addressText);

        // Hidden unless the address is non-empty and is not the literal text "null" in any letter
        // case; for example, "NULL" stays hidden.
        addressText.setVisibility(GONE);
        if (address != null
                && !address.isEmpty() && !address.equalsIgnoreCase("null")) {
            addressText.setVisibility(VISIBLE);
        }

        // Colours all text views from the scheme for the given dark mode.
        setTextColors(true, darkMode);

        outerLl.addView(textContainer, linLayoutP);

        addView(outerLl, layoutParams);
    }


    /**
     * Draws a font glyph as a filled circle of size 62, coloured with the scheme background for
     * the current mode.
     */
    private SvgFontView getBusinessIcon() {
        SvgFontView businessIcon = new SvgFontView(context, "\ue923");
        businessIcon.setDrawAsCircle(true);
        businessIcon.setSize(62);
        businessIcon.setColor(CalldoradoApplication.getInstance(context)
                .getColorScheme().getBackgroundColor(darkMode));

        return businessIcon;
    }

    private ViewGroup.LayoutParams getBusinessLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // Pins the icon to the parent's bottom-right corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int px = 0;

        if (context != null) {
            // A negative 9dp margin, rounded up, pushes the icon past the bottom-right edge:
            // density 2.0 gives -18px, and density 1.5 gives -13.5, which ceil turns into -13.
            // With a null context the margins stay 0.
            px = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9, context.getResources().getDisplayMetrics()));
        }

        layoutParams.setMargins(0, 0, px, px);

        return layoutParams;
    }

    /**
     * Resets the layout params of the name, phone number and address text in the WIC and aligns them to the left.
     */
    public void centerWicText() {
        // nameText is null until buildChildViews has run, so a call made before that does nothing.
        // A single WRAP_CONTENT params instance is applied to all three views, which removes the
        // name's 30dp right margin.
        if (nameText != null) {
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            nameText.setLayoutParams(llParams);
            phoneText.setLayoutParams(llParams);
            addressText.setLayoutParams(llParams);

            nameText.setGravity(Gravity.LEFT);
            phoneText.setGravity(Gravity.LEFT);
            addressText.setGravity(Gravity.LEFT);
            Logger.d(logTag, "centerWicText MATCH_PARENT");
            invalidate();
        }
    }

    public LinearLayout getOuterLl() {
        return outerLl;
    }

    /**
     * This only ever makes the row visible and never hides it, so a later empty or "null" address
     * leaves the row showing with that text.
     */
    public void setAddress(String address) {
        if (addressText != null) {
            addressText.setText(address);
            if (address != null
                    && !address.isEmpty() && !address.equalsIgnoreCase("null")) {
                addressText.setVisibility(VISIBLE);
            }
        }
    }

    public void setCallerImageAndInitial(String number) {
        // Uses the search stored at construction, not any newer one.
        circleImageHelper.setCallerImage(darkMode, search, 4);
    }

    /**
     * darkMode here is the parameter, not the field, and it only drives the caller image.
     * isPrivate only decides whether the card takes the light (non-dark) scheme background,
     * whatever the dark mode is.
     */
    public void setImage(final boolean darkMode, final boolean isPrivate, final String phoneNumber) {
        circleImageHelper.setCallerImage(darkMode, search, 4);
        callerImage.setVisibility(VISIBLE);

        if (isPrivate) {
            setBackgroundColor(CalldoradoApplication.getInstance(context)
                    .getColorScheme().getBackgroundColor(false));
        }

        centerWicText();
    }

    /**
     * Sets the padding and the dimensions of the logo image view
     */
    public void setLogoIvDimens(boolean unfolded) {
        // The container is cleared on every call so that repeated fold and unfold do not stack
        // logos.
        logoContainer.removeAllViews();

        Logger.d(logTag, "xmlAttributes.isUseLogo() " + xmlAttributes.isUseLogo());

        ImageView logoImageView = null;
        if (xmlAttributes.isUseLogo()) {
            Bitmap logoDecodeBmp;
            Bitmap logoScaledBmp = null;
            BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
            bmpOptions.inPurgeable = true;
            try {
                // Any failure while decoding leaves logoScaledBmp null and no logo is shown: a
                // null logo array throws here, and a null decode result makes createScaledBitmap
                // throw; both are caught below.
                logoDecodeBmp = BitmapFactory.decodeByteArray(xmlAttributes.getLogo(), 0, xmlAttributes.getLogo().length);
                if (logoDecodeBmp == null) {
                    Logger.d(logTag,
                            "xmlAttributes.getLogo() logoDecodeBmp is null!");
                }
                // The logo is scaled to 50x50 pixels and then shown at the configured logo width
                // and height in dp with centre-crop.
                logoScaledBmp = Bitmap.createScaledBitmap(logoDecodeBmp, 50, 50, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (logoScaledBmp != null) {
                Logger.d(logTag, "logoScaledBmp not null");
                logoImageView = new ImageView(context);
                logoImageView.setImageBitmap(logoScaledBmp);
                logoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Logger.d(logTag, "logoScaledBmp is null");
            }
        }

        Logger.d(logTag, "isWicUnfolded=" + unfolded);

        // Unfolded padding is 6dp on every side; folded padding is 12dp left, 10dp top and 6dp
        // right and bottom. The logo params are the same in both branches.
        if (unfolded) {
            setPadding(DeviceUtil.dpToPx(6, context), DeviceUtil.dpToPx(6, context), DeviceUtil.dpToPx(6, context), DeviceUtil.dpToPx(6, context));

            RelativeLayout.LayoutParams logoIvPrm = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(xmlAttributes.getLogoWidth(), context),
                    DeviceUtil.dpToPx(xmlAttributes.getLogoHeight(), context));

            logoIvPrm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (logoImageView != null) {
                logoContainer.addView(logoImageView, logoIvPrm);
            }
        } else {
            setPadding(DeviceUtil.dpToPx(12, context), DeviceUtil.dpToPx(10, context), DeviceUtil.dpToPx(6, context), DeviceUtil.dpToPx(6, context));

            RelativeLayout.LayoutParams logoIvPrm = new RelativeLayout.LayoutParams(DeviceUtil.dpToPx(xmlAttributes.getLogoWidth(), context),
                    DeviceUtil.dpToPx(xmlAttributes.getLogoHeight(), context));

            logoIvPrm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (logoImageView != null) {
                logoContainer.addView(logoImageView, logoIvPrm);
            }
        }
    }

    public void setName(String name) {
        if (nameText != null) {
            // On API levels above 10, any "..." is removed (for example, "Caller..." becomes
            // "Caller") and an empty name is set as is. A null name on any level, or an empty one
            // on older levels, shows the unknown-caller text.
            if (name != null && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                nameText.setText(name.replace("...", ""));
            } else {
                if(name != null && !name.isEmpty()) {
                    nameText.setText(name);
                }else {
                    nameText.setText(LocalizedStrings.getInstance(context).unknownCaller);
                }
            }
        }
    }

    public void setPhone(String number, Search search) {
        if (phoneText != null) {
            if (search != null) {
                // With a Search, the number is formatted by DeviceUtil using that search; without
                // one, the raw number is shown.
                number = DeviceUtil.formatPhoneNumber(context, number,
                        search);
                phoneText.setText(number);
            } else {
                phoneText.setText(number);
            }
        }
    }

    /**
     * The four text views share one colour from the scheme. This needs buildChildViews to have
     * run, since nameText, phoneText and addressText are used without null checks.
     */
    public void setTextColors(boolean unfolded, boolean darkMode) {
        nameText.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(darkMode));

        // the dance text is never created
        if (danceText != null) {
            danceText.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(darkMode));
        }
        phoneText.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(darkMode));
        addressText.setTextColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(darkMode));

    }

    /**
     * This relies on the layout params set in initLayout, because getLayoutParams() is changed in
     * place.
     */
    public void setWicContactView(boolean unfolded) {
        Logger.d(logTag, "setWicContactView()" + "    open = " + unfolded);
        if (unfolded) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // The unfolded card is 120dp tall, replacing the initial 118dp.
            layoutParams.height = DeviceUtil.dpToPx(120, context);
            setLayoutParams(layoutParams);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getUnfoldedNameTextSize());

            phoneText.setVisibility(View.VISIBLE);

            // Here only an empty text keeps the address hidden; the "null" text check used
            // elsewhere is not applied.
            if (!addressText.getText().toString().isEmpty()) {
                addressText.setVisibility(View.VISIBLE);
            }
            callerImage.setVisibility(View.VISIBLE);

            setLogoIvDimens(true);

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            nameContainer.setLayoutParams(llParams);

        } else {
            ViewGroup.LayoutParams p = getLayoutParams();
            p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            setLayoutParams(p);
            // The folded name uses a fixed 12dp size instead of the configured one.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            phoneText.setVisibility(View.GONE);

            addressText.setVisibility(View.GONE);
            callerImage.setVisibility(View.GONE);

            setLogoIvDimens(false);

            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            nameContainer.setLayoutParams(llParams);
        }
        // This runs after both branches, so the name, phone and address always end up wrap-content
        // and left-aligned.
        centerWicText();
    }

    public void stopDance() {
        if (danceText != null) {
            danceText.setVisibility(GONE);
        }
    }

    public void updateViews() {
        // Restores the 30dp right margin on the name, along with the unfolded size, bold style and
        // left gravity; the phone and address views are left unchanged.
        ViewGroup.MarginLayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, 0, DeviceUtil.dpToPx(30, context), 0);

        nameText.setMaxLines(2);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getUnfoldedNameTextSize());
        nameText.setTypeface(nameText.getTypeface(), Typeface.BOLD);
        nameText.setGravity(Gravity.LEFT);
        nameText.setLayoutParams(llParams);
        nameText.invalidate();
    }
}
