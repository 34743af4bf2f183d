/*
 * One page of a tips slider that shows an image, a title and a body text. newInstance packs the
 * drawable id and the strings into arguments, and onCreate turns them into fields. onCreateView
 * inflates the layout, sizes the views relative to the screen, then fills them in.
 */
package com.velsaren.sudo.tips;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.sudo.R;
import com.velsaren.sudo.utils.ViewMarginUtils;

public class TipsFragment extends Fragment {

  Drawable imageDrawable;
  String titleText;
  String contentText;
  ImageView imageView;

  TextView titleView;

  TextView contentView;

  public TipsFragment() {}

  /**
   * Values go into an arguments Bundle, which the framework keeps when it recreates the fragment;
   * onCreate reads them into the fields.
   */
  public static TipsFragment newInstance(int imageDrawableId, String title, String content) {
    TipsFragment tipsFragment = new TipsFragment();
    Bundle args = new Bundle();
    args.putInt("imageDrawableId", imageDrawableId);
    args.putString("titleText", title);
    args.putString("contentText", content);
    tipsFragment.setArguments(args);
    return tipsFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments returns null for an instance not made by newInstance, so creation must go
    // through it; the drawable is resolved once here, not on each view creation.
    imageDrawable = getResources().getDrawable(getArguments().getInt("imageDrawableId"));
    titleText = getArguments().getString("titleText");
    contentText = getArguments().getString("contentText");
  }

  private void resizeViews(){
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    int screenWidth = getResources().getDisplayMetrics().widthPixels;

    TypedValue typedValue = new TypedValue();
    getResources().getValue(R.dimen.sizeImvTipsFragment, typedValue, true);
    // The dimension resource holds a plain float used as a fraction of screen height: 0.4 on a
    // 1920 px tall screen gives an image 768 px tall.
    float ratio = typedValue.getFloat();

    // Widths are 70% and 90% of the screen width in pixels, e.g. 756 and 972 on a 1080 px wide
    // screen.
    titleView.getLayoutParams().width = (int) (screenWidth * 0.7f);
    contentView.getLayoutParams().width = (int) (screenWidth * 0.9f);
    imageView.getLayoutParams().height = (int) (screenHeight * ratio);

    //margin

    ViewMarginUtils.setMargins(titleView , 0, (int) (screenHeight * 0.05f), 0, 0);
    // Top margins are 5% of screen height for the title and 2.5% for the content, e.g. 96 and 48
    // px on a 1920 px tall screen.
    ViewMarginUtils.setMargins(contentView , 0, (int) (screenHeight * 0.025f), 0, 0);

  }
  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_tips, container, false);
    contentView = layout.findViewById(R.id.tv_slide_intro_content);
    titleView = layout.findViewById(R.id.tv_slide_intro_title);
    imageView = layout.findViewById(R.id.imv_slide_intro);
    // Has to follow the findViewById calls, because resizeViews changes the layout params of these
    // fields.
    resizeViews();

    titleView.setText(titleText);
    contentView.setText(contentText);
    imageView.setImageDrawable(imageDrawable);
    return layout;
  }
}
