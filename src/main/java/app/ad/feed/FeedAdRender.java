/*
 * Renders WindMill native ad data into a layout that is inflated once per pattern type and reused.
 * createView() returns the cached view detached from any old parent. renderAdView() then looks up
 * the child views, shows one or both sections according to layoutType, fills in the icon and
 * texts, and chooses a single image, three images or a media container according to the ad's
 * pattern type. After that it binds the click views, then the images or the media.
 */
package app.ad.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidx.provider.R;
import com.bumptech.glide.Glide;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAdRender implements WMNativeAdRender<WMNativeAdData> {
    public Context context;

    public ImageView iconView;
    public ImageView logoView;
    public TextView descView;
    public ImageView singleImage, imageFirst, imageSecond, imageThird;
    public LinearLayout threeImageGroup;
    public TextView titleView;
    public FrameLayout mediaContainer;
    public LinearLayout clickArea;
    public RelativeLayout layoutPrimary, layoutSecondary;

    /**
     * One inflated view per pattern type, reused by every later createView call with the same
     * type.
     */
    public Map<Integer, View> viewCache = new HashMap<>();
    public int layoutType;

    /**
     * 1 shows only the primary section, 2 only the secondary, and any other value shows both.
     */
    public FeedAdRender(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public View createView(Context context, int patternType) {
        Log.d("norvel", "---------createView----------" + patternType);
        this.context = context;

        View view = viewCache.get(patternType);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.oiiuys_czldsv_wfyqbkr, null);
            viewCache.put(patternType, view);
        }
        // A cached view may still be attached to an earlier container, and adding a view that
        // already has a parent throws, so it is detached first.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);

        return view;
    }

    @Override
    public void renderAdView(View view, WMNativeAdData ad) {
        Log.d("norvel", "renderAdView:" + ad.getTitle());

        // The fields are looked up again on each render because the view passed in may be any
        // cached one; they hold only the most recently rendered view's children.
        clickArea = view.findViewById(R.id.wxmfmy_zgwurqr);
        layoutPrimary = view.findViewById(R.id.pawcjzg_evetsvv);
        layoutSecondary = view.findViewById(R.id.pvrsza);
        switch (layoutType) {
            case 1:
                layoutPrimary.setVisibility(View.VISIBLE);
                layoutSecondary.setVisibility(View.GONE);
                break;
            case 2:
                layoutPrimary.setVisibility(View.GONE);
                layoutSecondary.setVisibility(View.VISIBLE);
                break;
            // Unknown layout types fall through to case 0 and show both sections.
            default:
            case 0:
                layoutPrimary.setVisibility(View.VISIBLE);
                layoutSecondary.setVisibility(View.VISIBLE);
                break;
        }
        iconView = view.findViewById(R.id.cnnyvg);
        logoView = view.findViewById(R.id.gxalt);
        descView = view.findViewById(R.id.wfeek_pywggc);
        mediaContainer = view.findViewById(R.id.jxan_qgsn);
        singleImage = view.findViewById(R.id.gwnilhh_dmvm);
        threeImageGroup = view.findViewById(R.id.fegc_hqbofyg);
        imageFirst = view.findViewById(R.id.wfmb);
        imageSecond = view.findViewById(R.id.ztrxvxi_xfynb);
        imageThird = view.findViewById(R.id.vypbd_alkud);
        titleView = view.findViewById(R.id.nietxur);

        // There is no else branch, so an empty icon URL leaves the icon's visibility as it was in
        // the layout or a previous render.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext()).load(ad.getIconUrl()).into(iconView);
        }
        // Missing title or description text is replaced with fixed placeholder strings.
        if (!TextUtils.isEmpty(ad.getTitle())) titleView.setText(ad.getTitle());
        else titleView.setText("点开有惊喜");

        if (!TextUtils.isEmpty(ad.getDesc())) descView.setText(ad.getDesc());
        else descView.setText("听说点开它的人都交了好运!");

        // Both the click area and the whole root view are clickable; the creative view list is
        // passed empty.
        List<View> clickableView = new ArrayList<>();
        clickableView.add(clickArea);
        clickableView.add(view);
        List<View> creativeView = new ArrayList<>();

        List<ImageView> imageGroup = new ArrayList<>();
        int patternType = ad.getAdPatternType();
        Log.d("norvel", "patternType:" + patternType);
        // Types 1 and 2 use the single image and type 3 uses three images; type 4 is handled after
        // binding, and any other type changes no visibility and binds no images.
        switch (patternType) {
            case 1:
            case 2:
                singleImage.setVisibility(View.VISIBLE);
                threeImageGroup.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.GONE);
                clickableView.add(singleImage);
                imageGroup.add(singleImage);
                break;
            case 3:
                threeImageGroup.setVisibility(View.VISIBLE);
                singleImage.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.GONE);
                clickableView.add(threeImageGroup);
                imageGroup.add(imageFirst);
                imageGroup.add(imageSecond);
                imageGroup.add(imageThird);
                break;
        }
        // Interaction binding happens before the image or media binding.
        ad.bindViewForInteraction(context, view, clickableView, creativeView, logoView);

        //单独渲染
        if (!imageGroup.isEmpty()) ad.bindImageViews(context, imageGroup, 0);
        else if (patternType == 4) {
            singleImage.setVisibility(View.GONE);
            threeImageGroup.setVisibility(View.GONE);
            mediaContainer.setVisibility(View.VISIBLE);
            ad.bindMediaView(context, mediaContainer);
        }
        // The call-to-action text is only logged; no view shows it.
        Log.d("norvel", "ctaText:" + ad.getCTAText());
    }
}
