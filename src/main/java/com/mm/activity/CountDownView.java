/*
 * Draws a circular countdown: a ring that shrinks from a full circle as time passes, with the
 * remaining whole seconds centred inside it. startCountdown drives a linear 0 to 100 ValueAnimator
 * over countdownTime seconds. Each tick turns the percentage into sweepAngle and invalidates the
 * view, and onDraw derives both the arc and the number from that one shared field. onLayout must
 * have built arcBounds before onDraw runs. countdownTime should be set before startCountdown,
 * which reads it once for the duration. When the animator ends, the optional listener is notified
 * and the view becomes clickable again.
 */
package com.mm.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.minimirror.single.R;

/**
 * 圆形倒计时进度条
 */

public class CountDownView extends View{
    //布局的宽高
    private int viewWidth,viewHeight;
    //圆弧的画笔
    private Paint arcPaint;

    /**
     * Rebuilt in each onLayout from the measured size, inset by half the stroke width; onDraw uses
     * it both for the arc and to place the text.
     */
    private RectF arcBounds;

    //圆弧角度
    public float sweepAngle;

    //倒计时的时间(秒)
    public int countdownTime;

    public CountDownView(Context context) {
        this(context,null);
    }

    public CountDownView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults when the XML leaves an attribute out: colorAccent for arc and text, a stroke of
        // 40 px read as a plain float, text of 20 dp converted to pixels, and 60 seconds.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        arcColor = typedArray.getColor(R.styleable.CountDownView_arcColor, context.getResources().getColor(R.color.colorAccent));
        strokeWidth = typedArray.getFloat(R.styleable.CountDownView_strokeWidth, 40);
        textSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_textSize, DensityUtils.dpToPx(context,20));
        textColor = typedArray.getColor(R.styleable.CountDownView_textColor, context.getResources().getColor(R.color.colorAccent));
        countdownTime = typedArray.getInteger(R.styleable.CountDownView_countdownTime,60);
        typedArray.recycle();
        //初始化画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        setWillNotDraw(false);
    }

    /**
     * 配置属性的属性动画
     */
    private ValueAnimator createAnimator(long time){
        // Animates a bare percentage from 0 to 100 at constant speed, once, over time
        // milliseconds; the caller maps the percentage to an angle.
        ValueAnimator animator = ValueAnimator.ofFloat(0,100);
        animator.setDuration(time);//动画时长
        animator.setInterpolator(new LinearInterpolator());//差值器
        animator.setRepeatCount(0);//动画循环播放的次数
        return animator;//0 ~ 100 的属性动画
    }

    /**
     * 开始动画
     */
    public void startCountdown(){
        // A time of zero leaves the visibility as it was.
        if(countdownTime > 0){
            this.setVisibility(View.VISIBLE);
        }
        // Clicks are blocked while counting and turned back on in the end listener below.
        this.setClickable(false);
        //属性动画
        final ValueAnimator animator = createAnimator(countdownTime*1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                float percent = Float.valueOf(String.valueOf(value));
                // The cast truncates to whole degrees: at 37.9 percent the angle is (int) 136.44,
                // which is 136.
                sweepAngle = (int) (360 * (percent / 100));
                invalidate();//重新开启绘制，View里面触发绘制的方法
            }
        });
        animator.start();//动画开始
        // Each call builds a new animator with its own listeners, so every run ends by notifying
        // the current finish listener.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(finishListener != null){
                    finishListener.onCountDownEnd();
                }
                CountDownView.this.setClickable(true);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制圆弧
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);//线条状态
        // The arc call below sweeps sweepAngle minus 360, a negative angle drawn counter-clockwise
        // from the top: 0 gives a full ring, 90 leaves three quarters, and 360 draws nothing.
        arcPaint.setStrokeWidth(strokeWidth);//线条粗细
        //绘制弧线(从正上方开始画)，false 表示不连接圆心
        canvas.drawArc(arcBounds, -90, sweepAngle - 360, false, arcPaint);

        //绘制进度条上的文字
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);//字体是以中心点显示
        // Remaining seconds come from the angle: with countdownTime 60 and sweepAngle 90, this is
        // 60 minus (int) 15, which is 45; it reads 60 at the start and 0 at the end.
        final int number = countdownTime - (int)(countdownTime * ( sweepAngle/ 360));
        final String text = number + "";
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        //重新计算文字的基线Y
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Font metrics top and bottom are offsets from the baseline, so this puts the glyph box
        // midway in the rect: with a rect from 20 to 180, top -38 and bottom 10, the result is
        // (200 + 28) / 2 = 114.
        final int baseLineY = (int) (arcBounds.top + arcBounds.bottom - fontMetrics.bottom - fontMetrics.top) / 2;

        canvas.drawText(text,arcBounds.centerX(),baseLineY,textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Half the stroke lies outside the path, so the inset keeps the ring inside the view: a
        // 200 by 200 view with stroke 40 gets the rect 20, 20, 180, 180.
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth /2 , viewHeight - strokeWidth / 2);//圆弧的外接矩形
    }

    ///////////////////////////////////////////////////////////////////////////
    // 对外操作方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 倒计时结束的监听器
     */
    private CountDownFinishListener finishListener;

    /**
     * Holds one listener; a later call replaces it, and null turns the end callback off.
     */
    public void setAddCountDownListener(CountDownFinishListener finishListener){
        this.finishListener = finishListener;
    }

    /**
     * 设置倒计时的时间
     */
    public void setCountdownTime(int time){
        // Only stored: a running countdown keeps its duration, but onDraw uses the new value for
        // the shown number from the next frame.
        this.countdownTime = time;
    }

    public interface CountDownFinishListener{
        void onCountDownEnd();
    }

    ///////////////////////////////////////////////////////////////////////////
    // attr 属性值
    ///////////////////////////////////////////////////////////////////////////

    //圆弧的颜色
    private int arcColor;

    //圆弧笔画的宽度
    private float strokeWidth;

    //字体大小
    private int textSize;

    //字体颜色
    private int textColor;
}
