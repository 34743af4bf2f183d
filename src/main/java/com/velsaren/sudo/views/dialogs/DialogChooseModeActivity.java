/*
 * Shows a dialog-style screen where the user picks one of two charging modes, each drawn as a
 * clickable header over a collapsible body with a radio button, an expand icon and a label.
 * onCreate binds the views, wires the header, radio and button listeners, queues a one-time
 * measurement of each body that builds its expand animator, then opens the section matching the
 * stored boolean preference. Switching sections collapses the other body to height 0 and expands
 * the chosen one, keeping selectedMode in step. OK writes the choice back to that preference and
 * Cancel closes without writing.
 */
package com.velsaren.sudo.views.dialogs;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.sudo.R;
import com.velsaren.sudo.settings.AppUtils;
import com.velsaren.sudo.settings.FontUtils;
import com.velsaren.sudo.settings.Prefs;

public class DialogChooseModeActivity extends AppCompatActivity {

    @BindView(R.id.tvTitle_dialog_choose_mode)
    AppCompatTextView tvTitle;
    @BindView(R.id.btnCancle)
    AppCompatButton btnCancel;
    @BindView(R.id.btnOk)
    AppCompatButton btnOk;

    @BindView(R.id.lnLayoutHeaderFastCharge)
    LinearLayout lnLayoutHeaderFastCharge;
    @BindView(R.id.lnLayoutBodyFastCharge)
    LinearLayout lnLayoutBodyFastCharge;

    @BindView(R.id.lnLayoutHeaderSuperFastCharge)
    LinearLayout lnLayoutHeaderSuperFastCharge;
    @BindView(R.id.lnLayoutBodySuperFastCharge)
    LinearLayout lnLayoutBodySuperFastCharge;

    @BindView(R.id.imvIconExpandSuperFastCharge)
    AppCompatImageView imvIconExpandSuperFastCharge;
    @BindView(R.id.imvIconExpandFastCharge)
    AppCompatImageView imvIconExpandFastCharge;

    @BindView(R.id.tvSuperFastCharge)
    AppCompatTextView tvSuperFastCharge;
    @BindView(R.id.tvFastCharge)
    AppCompatTextView tvFastCharge;

    @BindView(R.id.rdoFastCharge)
    AppCompatRadioButton rdoFastCharge;
    @BindView(R.id.rdoSuperFastCharge)
    AppCompatRadioButton rdoSuperFastCharge;

    /**
     * Tracks the open section; OK maps only this exact string to true, so any other value is
     * stored as false.
     */
    String selectedMode = "ID_MODE_SUPER_FAST_CHARGE";
    /**
     * Both expand animators are null until their body's first pre-draw and then replay from 0 to
     * the height measured at that moment each time they start.
     */
    ValueAnimator fastChargeAnimator;
    ValueAnimator superFastChargeAnimator;
    /**
     * Set by the pre-draw listeners and read by selectDefaultWhenReady to know when both animators
     * exist.
     */
    Boolean superFastChargeMeasured = false;
    Boolean fastChargeMeasured = false;

    /**
     * Returns an unstarted animator that drives container's layout height from start to end over
     * the platform's default duration; callers add listeners and start it.
     */
    private ValueAnimator createHeightAnimator(int start, int end, final ViewGroup container) {
        AppUtils.logMessage("star: " + start + " ; end: " + end);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame writes the height back through setLayoutParams, which asks for a new
                // layout so the parent reflows around the changing body.
                int value = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = value;
                container.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Expects the matching animator from setupAnimations to exist, which holds once that body has
     * had its first pre-draw.
     */
    private void showBody(int idBody) {
        if (idBody == R.id.lnLayoutBodySuperFastCharge) {
            // The body becomes VISIBLE before its radio is checked, so the radio's listener sees
            // the body already shown and does not call hideBody and showBody again.
            lnLayoutBodySuperFastCharge.setVisibility(View.VISIBLE);
            superFastChargeAnimator.start();

            imvIconExpandSuperFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode_expand);
            tvSuperFastCharge.setTextColor(ContextCompat.getColor(this, R.color.blue_10));

            rdoSuperFastCharge.setChecked(true);
            selectedMode = "ID_MODE_SUPER_FAST_CHARGE";
        } else if (idBody == R.id.lnLayoutBodyFastCharge) {
            lnLayoutBodyFastCharge.setVisibility(View.VISIBLE);
            fastChargeAnimator.start();

            rdoFastCharge.setChecked(true);
            imvIconExpandFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode_expand);
            tvFastCharge.setTextColor(ContextCompat.getColor(this, R.color.blue_10));
            selectedMode = "ID_MODE_FAST_CHARGE";
        }
    }

    /**
     * Collapses a body with a fresh animator from its current height to 0, greys its label,
     * restores the collapsed icon and unchecks its radio; unchecking fires the radio listener with
     * false, which does nothing.
     */
    private void hideBody(int idBody) {
        // An id that matches neither body leaves this default, so the super fast body is collapsed
        // without its label or radio being changed.
        ViewGroup container = lnLayoutBodySuperFastCharge;
        String name = "";
        if (idBody == R.id.lnLayoutBodySuperFastCharge) {
            name = "lnLayoutBodySuperFastCharge";
            container = lnLayoutBodySuperFastCharge;

            rdoSuperFastCharge.setChecked(false);
            imvIconExpandSuperFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode);
            tvSuperFastCharge.setTextColor(ContextCompat.getColor(this, R.color.gray_10));
        } else if (idBody == R.id.lnLayoutBodyFastCharge) {
            name = "lnLayoutBodyFastCharge";
            container = lnLayoutBodyFastCharge;

            rdoFastCharge.setChecked(false);
            imvIconExpandFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode);
            tvFastCharge.setTextColor(ContextCompat.getColor(this, R.color.gray_10));
        }

        // Starting from the real current height lets a body collapse smoothly even mid-expand, for
        // example 240 animates down to 0.
        int start = container.getHeight();
        int end = 0;
        AppUtils.logMessage("nameLog: " + name + " ; height: " + start);
        ValueAnimator animator = createHeightAnimator(start, end, container);
        final ViewGroup finalContainer = container;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE is set only when the collapse finishes, so header and radio checks see the
                // body as open until then; its layout height stays 0 for the next expand.
                finalContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * setupUi registers the radio listeners before selectMode checks a radio, and setupAnimations
     * queues the measurements that showBody later depends on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_choose_mode);
        ButterKnife.bind(this);

        readIntent();
        setupUi();
        setupAnimations();
        // A stored true opens the super fast section; anything else opens the fast section.
        if (Prefs.getBooleanPref(this, "ID_MODE_SUPER_FAST_CHARGE")) {
            selectMode(R.id.lnLayoutHeaderSuperFastCharge);
        } else {
            selectMode(R.id.lnLayoutHeaderFastCharge);
        }
    }

    private void readIntent() {
        getIntent();
    }

    private void setupUi() {
        AppUtils.initScreenMetrics(this);
        applyTypefaces();
        setupCancelButton();
        setupOkButton();
        setupFastChargeRadio();
        setupSuperFastChargeRadio();
    }

    private void applyTypefaces() {
        tvTitle.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_BOLD));
        btnCancel.setTypeface(FontUtils.getTypefaceFromAsset(this, FontUtils.FONT_BOLD));
        btnOk.setTypeface(FontUtils.getTypefaceFromAsset(this, FontUtils.FONT_BOLD));
        tvSuperFastCharge.setTypeface(FontUtils.getTypefaceFromAsset(this, FontUtils.FONT_BOLD));
        tvFastCharge.setTypeface(FontUtils.getTypefaceFromAsset(this, FontUtils.FONT_BOLD));
    }

    /**
     * Finishing here leaves the stored preference as it was.
     */
    private void setupCancelButton() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Persists the choice under the single key, true for super fast and false for fast, then
     * closes the screen.
     */
    private void setupOkButton() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedMode.equals("ID_MODE_SUPER_FAST_CHARGE")) {
                    Prefs.putBooleanPref(DialogChooseModeActivity.this, true, "ID_MODE_SUPER_FAST_CHARGE");
                    AppUtils.logMessage("Choose Mode: ID_MODE_SUPER_FAST_CHARGE");
                } else {
                    Prefs.putBooleanPref(DialogChooseModeActivity.this, false, "ID_MODE_SUPER_FAST_CHARGE");
                    AppUtils.logMessage("Choose Mode: ID_MODE_FAST_CHARGE");
                }

                finish();
            }
        });
    }

    private void setupFastChargeRadio() {
        rdoFastCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Acting only while the fast body is GONE ignores unchecks and the re-check that
                // showBody itself performs.
                if (isChecked && lnLayoutBodyFastCharge.getVisibility() == View.GONE) {
                    hideBody(R.id.lnLayoutBodySuperFastCharge);
                    showBody(R.id.lnLayoutBodyFastCharge);
                }
            }
        });
    }

    private void setupSuperFastChargeRadio() {
        rdoSuperFastCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked && lnLayoutBodySuperFastCharge.getVisibility() == View.GONE) {
                    hideBody(R.id.lnLayoutBodyFastCharge);
                    showBody(R.id.lnLayoutBodySuperFastCharge);
                }
            }
        });
    }

    /**
     * Each pre-draw listener measures its body once at the width it will really have, then stores
     * the expand animator that showBody starts.
     */
    private void setupAnimations() {
        // Measure each body once before its first draw to build its expand animator
        lnLayoutBodyFastCharge.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this run on the first pre-draw only, so the
                // animator's end height is fixed at that measurement.
                lnLayoutBodyFastCharge.getViewTreeObserver().removeOnPreDrawListener(this);
                // The width is the parent's inner width, so that text wraps as it will when shown.
                // UNSPECIFIED lets the body report its full content height even while GONE or
                // limited by its parent. The size 0 is ignored in this mode.
                View parent = (View) lnLayoutBodyFastCharge.getParent();
                // For a parent 1080 wide with 48 padding on each side, the body is measured at
                // exactly 984 wide.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                lnLayoutBodyFastCharge.measure(widthSpec, heightSpec);
                AppUtils.logMessage("lnLayoutBodyFastCharge: widthSpec: " + widthSpec + " ; heightSpec: " + heightSpec);
                fastChargeAnimator = createHeightAnimator(0, lnLayoutBodyFastCharge.getMeasuredHeight(), lnLayoutBodyFastCharge);
                fastChargeMeasured = true;
                // Returning true lets the pending frame draw as normal.
                return true;
            }
        });

        setupFastChargeHeader();

        // Same one-time measurement for the super fast body, setting its animator and flag.
        lnLayoutBodySuperFastCharge.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                lnLayoutBodySuperFastCharge.getViewTreeObserver().removeOnPreDrawListener(this);
                View parent = (View) lnLayoutBodySuperFastCharge.getParent();
                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                lnLayoutBodySuperFastCharge.measure(widthSpec, heightSpec);
                AppUtils.logMessage("lnLayoutBodySuperFastCharge: widthSpec: " + widthSpec + " ; heightSpec: " + heightSpec);
                superFastChargeAnimator = createHeightAnimator(0, lnLayoutBodySuperFastCharge.getMeasuredHeight(), lnLayoutBodySuperFastCharge);
                superFastChargeMeasured = true;
                return true;
            }
        });

        setupSuperFastChargeHeader();
    }

    private void setupFastChargeHeader() {
        lnLayoutHeaderFastCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header of the section that is already open does nothing, so only a
                // switch runs the animations.
                if (lnLayoutBodyFastCharge.getVisibility() == View.GONE) {
                    hideBody(R.id.lnLayoutBodySuperFastCharge);
                    showBody(R.id.lnLayoutBodyFastCharge);
                }
            }
        });
    }

    private void setupSuperFastChargeHeader() {
        lnLayoutHeaderSuperFastCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lnLayoutBodySuperFastCharge.getVisibility() == View.GONE) {
                    hideBody(R.id.lnLayoutBodyFastCharge);
                    showBody(R.id.lnLayoutBodySuperFastCharge);
                }
            }
        });
    }

    /**
     * Sets the chosen section open and the other closed instantly, with no animation, updating
     * radios, icons, colours and selectedMode together.
     */
    public void selectMode(int idMode) {
        if (idMode == R.id.lnLayoutHeaderFastCharge) {
            // Visibility is set before the radios change so the checked radio's listener finds its
            // body VISIBLE and skips animating.
            lnLayoutBodySuperFastCharge.setVisibility(View.GONE);
            lnLayoutBodyFastCharge.setVisibility(View.VISIBLE);

            rdoSuperFastCharge.setChecked(false);
            imvIconExpandSuperFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode);
            tvSuperFastCharge.setTextColor(ContextCompat.getColor(this, R.color.gray_10));

            rdoFastCharge.setChecked(true);
            imvIconExpandFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode_expand);
            tvFastCharge.setTextColor(ContextCompat.getColor(this, R.color.blue_10));

            selectedMode = "ID_MODE_FAST_CHARGE";
        } else if (idMode == R.id.lnLayoutHeaderSuperFastCharge) {
            lnLayoutBodyFastCharge.setVisibility(View.GONE);
            lnLayoutBodySuperFastCharge.setVisibility(View.VISIBLE);

            rdoFastCharge.setChecked(false);
            imvIconExpandFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode);
            tvFastCharge.setTextColor(ContextCompat.getColor(this, R.color.gray_10));

            rdoSuperFastCharge.setChecked(true);
            imvIconExpandSuperFastCharge.setImageResource(R.drawable.ic_btn_dialog_mode_expand);
            tvSuperFastCharge.setTextColor(ContextCompat.getColor(this, R.color.blue_10));

            selectedMode = "ID_MODE_SUPER_FAST_CHARGE";
        }
    }

    /**
     * Posts selectDefaultTask to the thread that created the activity, which for a field
     * initialiser is the main thread.
     */
    Handler handler = new Handler();
    Runnable selectDefaultTask = new Runnable() {
        @Override
        public void run() {
            selectDefaultWhenReady();
        }
    };

    // Retries every 10 ms until both bodies have been measured
    public void selectDefaultWhenReady() {
        // Once both bodies are measured, opens the super fast section, drops any queued retry and
        // clears handler so no further retries are posted.
        if (fastChargeMeasured && superFastChargeMeasured) {
            selectMode(R.id.lnLayoutHeaderSuperFastCharge);
            handler.removeCallbacks(this.selectDefaultTask);
            handler = null;
            return;
        }

        // With handler cleared, a call made before both flags are set posts nothing and the retry
        // loop stops.
        if (handler != null) {
            handler.postDelayed(selectDefaultTask, 10);
        }
    }
}
