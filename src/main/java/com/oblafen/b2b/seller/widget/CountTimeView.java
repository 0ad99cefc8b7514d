/*
 * Draws a countdown as a horizontal row of boxes: an optional day count with its label, then
 * hours, minutes and seconds separated by colons. Callers fill a TimeInfo with the split-up
 * remaining time and pass it to setText. setText pads each unit to two digits, shows or hides the
 * day pair, and calls the TimeInfo's OnFinishListener once its values count as finished.
 * setShowDay switches the day pair on or off, and later setText calls read the same flag. stop
 * marks the view finished, removes any posted tick and drops the pending TimeInfo's listener.
 */
package com.oblafen.b2b.seller.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.util.CompatUtil;
import com.oblafen.util.ConvertUtil;

public class CountTimeView extends LinearLayout {

    long time;
    private boolean finished = false;
    private TimeInfo timeInfo;
    private TimeInfo pendingTimeInfo;
    private Runnable tickRunnable;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler();
    /**
     * Defaults to true, so the day pair appears whenever a TimeInfo has days above 0, until
     * setShowDay(false) is called.
     */
    private boolean showDay = true;

    public CountTimeView(Context context) {
        super(context);
        initViews();
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setTime(long time) {
        this.time = time;
    }

    TextView hourView;
    TextView minuteView;
    TextView secondView;
    TextView dayView;
    TextView dayLabel;

    /**
     * These setters write straight into the text views and leave visibility alone, unlike setText.
     */
    public void setDay(String day) {
        dayView.setText(day);
    }

    public void setHour(String hour) {
        hourView.setText(hour);
    }

    public void setMinute(String minute) {
        minuteView.setText(minute);
    }

    public void setSecond(String second) {
        secondView.setText(second);
    }


    void setTextStyle(TextView textView) {
        // Each number box is a 20dp square drawn with R.color.color_fc474b for both colors, with
        // white 14sp text centered in it. setDayStyle gives the day count the same look.
        GradientDrawable tvDrawable = CompatUtil.createBorderDrawable(getResources().getColor(R.color.color_fc474b), getResources().getColor(R.color.color_fc474b), 2);
        int textColor = getResources().getColor(R.color.white);
        LayoutParams params = new LayoutParams(ConvertUtil.dpToPx(20), ConvertUtil.dpToPx(20));
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setBackgroundDrawable(tvDrawable);
    }

    void setDayStyle(TextView textView) {
        GradientDrawable tvDrawable = CompatUtil.createBorderDrawable(getResources().getColor(R.color.color_fc474b), getResources().getColor(R.color.color_fc474b), 2);
        int textColor = getResources().getColor(R.color.white);
        LayoutParams params = new LayoutParams(ConvertUtil.dpToPx(20), ConvertUtil.dpToPx(20));
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setBackgroundDrawable(tvDrawable);


    }

    void setTextDayStyle(TextView textView) {
        // Same 20dp square as the number boxes, but with smaller 12sp text in
        // R.color.color_1a1a1a.
        GradientDrawable tvDrawable = CompatUtil.createBorderDrawable(0, 0, 2);
        int textColor = getResources().getColor(R.color.color_1a1a1a);
        LayoutParams params = new LayoutParams(ConvertUtil.dpToPx(20), ConvertUtil.dpToPx(20));
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundDrawable(tvDrawable);
    }

    void setSymbolStyle(TextView textView) {
        // The colons wrap their content with 2dp of side padding instead of taking a fixed 20dp
        // box. Fake bold thickens the glyph.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int textColor = getResources().getColor(R.color.color_fc474b);
        textView.setPadding(ConvertUtil.dpToPx(2), 0, ConvertUtil.dpToPx(2), 0);
        textView.setLayoutParams(params);
        textView.setTextColor(textColor);
        textView.getPaint().setFakeBoldText(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * The order of addView calls is the on-screen order.
     */
    void initViews() {
        setOrientation(HORIZONTAL);
        dayView = new TextView(getContext());
        dayLabel = new TextView(getContext());
        hourView = new TextView(getContext());
        minuteView = new TextView(getContext());
        secondView = new TextView(getContext());
        setDayStyle(dayView);
        setTextDayStyle(dayLabel);
        setTextStyle(hourView);
        setTextStyle(minuteView);
        setTextStyle(secondView);
        TextView minuteSecondColon = new TextView(getContext());
        TextView hourMinuteColon = new TextView(getContext());
        setSymbolStyle(hourMinuteColon);
        setSymbolStyle(minuteSecondColon);
        minuteSecondColon.setText(":");
        hourMinuteColon.setText(":");
        addView(dayView);
        addView(dayLabel);
        addView(hourView);
        addView(hourMinuteColon);
        addView(minuteView);
        addView(minuteSecondColon);
        addView(secondView);
    }

    public void setShowDay(boolean showDay) {
        // Only visibility changes here. The day text is not refreshed until the next setText,
        // which checks this flag again, so the choice carries over to later calls.
        this.showDay = showDay;
        if (showDay) {
            dayLabel.setVisibility(VISIBLE);
            dayView.setVisibility(VISIBLE);
        } else {
            dayLabel.setVisibility(GONE);
            dayView.setVisibility(GONE);
        }
    }

    public void stop() {
        // Afterwards both timeInfo and pendingTimeInfo are null. The pending listener is cleared
        // first, so anything still holding that TimeInfo can no longer reach its OnFinishListener
        // through it.
        finished = true;
        if (tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }

        if (pendingTimeInfo != null) {
            pendingTimeInfo.listener = null;
        }

        pendingTimeInfo = null;
        timeInfo = null;
    }

    public void setText(TimeInfo timeInfo) {
        // A null TimeInfo resets the display to 00:00:00 with the day pair hidden, whatever
        // showDay says.
        if (timeInfo == null) {
            dayView.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
            hourView.setText("00");
            minuteView.setText("00");
            secondView.setText("00");
            return;
        }

        // A finished TimeInfo still goes on to render its values below. Nothing here records that
        // onFinish has fired, so each call with a finished TimeInfo invokes the listener again.
        if (timeInfo.isFinished()) {
            if (tickRunnable != null) {
                handler.removeCallbacks(tickRunnable);
            }
            if (timeInfo.listener != null) {
                timeInfo.listener.onFinish();
            }
        }

        // The day pair appears only when days is above 0. For example, days 0 or a negative count
        // stays hidden and days 3 shows "03" when showDay is true.
        if (timeInfo.days > 0) {
            if (showDay) {
                dayView.setVisibility(VISIBLE);
                dayLabel.setVisibility(VISIBLE);
                dayLabel.setText("天");
                dayView.setText(timeInfo.formatDays());
            } else {
                dayView.setVisibility(GONE);
                dayLabel.setVisibility(GONE);
            }

        } else {
            dayView.setVisibility(GONE);
            dayLabel.setVisibility(GONE);
        }

        // Units are neither carried nor clamped here; each box shows its field as given, so hours
        // 27 shows "27".
        hourView.setText(timeInfo.formatHours());
        minuteView.setText(timeInfo.formatMinutes());
        secondView.setText(timeInfo.formatSeconds());
    }

    public static class TimeInfo {
        /**
         * Callers set these public fields directly, and each unit is read on its own, so this
         * class does not limit hours to 0-23.
         */
        public long days;
        public long hours;
        public long minutes;
        public long seconds;
        public OnFinishListener listener;

        public String formatDays() {
            // A value below 10 gains a leading zero: days 5 gives "05" and days 12 gives "12". The
            // other three format methods use the same rule.
            return days < 10 ? "0" + days : days + "";
        }

        public String formatHours() {
            return hours < 10 ? "0" + hours : hours + "";
        }

        public String formatMinutes() {
            return minutes < 10 ? "0" + minutes : minutes + "";
        }

        public String formatSeconds() {
            return seconds < 10 ? "0" + seconds : seconds + "";
        }

        // Finished when the day count went negative or every unit reached zero
        public boolean isFinished() {
            // Days 0, hours 0, minutes 0 and seconds 1 is not finished. All four at 0 is finished.
            // Days -1 is finished whatever the other fields hold.
            return days < 0 || (days <= 0 && hours <= 0 && minutes <= 0 && seconds <= 0);
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
