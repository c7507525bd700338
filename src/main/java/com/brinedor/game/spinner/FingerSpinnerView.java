/*
 * Draws a spinner image that the user turns by dragging around its center, and keeps it turning
 * with friction after release. onTouchEvent hands each event to a GestureDetectorCompat first;
 * drags add angle samples to a VRecord, and a release or fling turns them into a speed in degrees
 * per millisecond. A Handler then ticks about every delayedTime ms, lowering speed by a randomized
 * friction and rotating by speed times elapsed time, until speed reaches zero. Pressing the center
 * hub instead drags the whole view. Sound and vibration follow the speed, and a Listener gets
 * start, stop and revolutions-per-minute updates.
 */
package com.brinedor.game.spinner;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class FingerSpinnerView extends FrameLayout implements GestureDetector.OnGestureListener {

    private ImageView imgSpinner;
    private ImageView imgCenter;

    /**
     * Last anchor point in view coordinates; a move updates it only after passing
     * minRotateThreshold, so small drags add up until they cross it.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Half the width, used as both the x and the y of the pivot in getRoundArc.
     */
    private int mCenter;
    private int mHeight;
    private int mWidth;

    /**
     * 5 dp in pixels; drags shorter than this are ignored, and flings need four times this
     * distance.
     */
    private int minRotateThreshold;
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int soundID;
    private int soundStream;

    private Listener listener;
    /**
     * Time of the last press outside the hub; onFling divides the fling's angle by the time
     * elapsed since then.
     */
    private long pressDowmTime;
    VRecord vRecord;
    /**
     * Nominal tick period in ms; each step uses the measured elapsed time, so a late tick still
     * rotates and brakes by the right amount.
     */
    private int delayedTime = 20;
    double currentRotate = 0;
    double lastMoveTime = 0;
    /**
     * Timestamp of the previous tick; it must be set just before the first MSG_PLAY is sent, or
     * the first step's elapsed time would reach back to an old value.
     */
    double currentTime = 0;
    /**
     * Degrees per millisecond, positive meaning clockwise on screen; capped at ±VRecord.max_speed
     * on release and fling.
     */
    double speed = 0;
    private Random random = new Random();
    /**
     * aMax while a finger is down outside the hub, aMin after a release or fling, so a held
     * spinner brakes five times harder.
     */
    private double friction = aMin;

    private Mode currentModel=Mode.NONE;
    private float translationX =0,translationY=0;
    /**
     * True when the current press began on the hub; moves then translate the view, and the release
     * leaves the spin as it is.
     */
    private boolean isTranslation = false;

    /**
     * Picks the deceleration for this tick. The random term adds jitter and can be negative, so a
     * tick may briefly speed the spinner up. Example: friction 4e-6 and a roll of 90 give
     * (90-40)*4e-6 = 2e-4 deg/ms per ms.
     */
    private double getFrictionCoefficient() {
        double frictionCoefficient;
        // Bands by absolute speed; a speed of exactly 0 matches none of the first three bands and
        // falls to the last. In the slow bands the roll offset is smaller and the result is
        // doubled, so a spinner near rest stops sooner: at |speed| 0.1 with aMin, a roll of 90
        // gives 2*80*4e-6 = 6.4e-4.
        if (speed>0 && speed<=0.2 || speed<0 && speed>=-0.2){
            frictionCoefficient = 2* (random.nextInt(100) - 10) * friction;
        } else if (speed>0 && speed<=0.5 || speed<0 && speed>=-0.5){
            frictionCoefficient = 2* (random.nextInt(100) - 20) * friction ;
        } else if (speed>5||speed<-5){
            frictionCoefficient = (random.nextInt(100) - 40) * friction * 0.75;
        }  else{
            frictionCoefficient = (random.nextInt(100) - 40) * friction;
        }

        return frictionCoefficient;
    }

    public static final int MSG_PLAY = 0;

    public static final float aMax = 2e-5f, aMin = 4e-6f;

    private SpinnerInfo spinnerInfo;
    private GestureDetectorCompat mDetector;

    /**
     * Each MSG_PLAY is one tick: decelerate, rotate, report, and queue the next tick while speed
     * is nonzero.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY: {
                    // Elapsed time since the last tick, not the nominal 20 ms. With speed 3, aMin
                    // and a roll of 90, a 20 ms tick takes 2e-4*20 = 0.004 off the speed and
                    // rotates by about 60 degrees.
                    double time = System.currentTimeMillis() - currentTime;
                    double deltaV;
                    // Positive speed is reduced, and zero or negative speed is increased, so a
                    // positive coefficient pulls toward zero; a negative one briefly pushes away
                    // from it.
                    if (speed > 0) {
                        deltaV = getFrictionCoefficient() * time;
                        speed -= deltaV;

                        // Overshooting zero is clamped to 0, and the loop ends because no further
                        // tick is queued.
                        if (speed <= 0) {
                            speed = 0;
                            currentModel = Mode.NONE;
                            if (listener != null) {
                                listener.onStop();
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_PLAY, delayedTime);

                        }

                    } else {
                        deltaV = getFrictionCoefficient() * time;
                        speed += deltaV;

                        if (speed >= 0) {
                            speed = 0;
                            currentModel = Mode.NONE;
                            if (listener != null) {
                                listener.onStop();
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_PLAY, delayedTime);
                        }
                    }

                    // Below 1 degree per ms (about 166 rpm), sound and vibration stop; at or above
                    // it, the looping sound starts if it is not already playing.
                    if ((speed >= 0 && speed < 1) || (speed < 0 && speed > -1)) {
                        cancelVibrator();
                        if (isPlayingSound) {
                            stopSound();
                        }
                    } else {
                        if (!isPlayingSound) {
                            startSound(1.0f);
                        }
                    }

                    float deltaDegree = (float) (speed * time);

                    rotate(deltaDegree);

                    if (listener != null) {
                        // Converts degrees per ms to revolutions per minute: the cap of 12 gives
                        // 12*1000*60/360 = 2000.
                        listener.onRefreshSpeed((int)(speed*1000*60/360));
                    }
                    currentTime = System.currentTimeMillis();
                    if (speed==0 && listener!=null){
                        listener.onStop();
                    }
                }
                break;
            }
            return true;
        }
    });

    private boolean isPlayingSound = false;

    public FingerSpinnerView(Context context) {
        this(context, null);
    }

    public FingerSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued ticks so the loop stops with the view; the SoundPool is released here and
        // is not recreated in this class.
        handler.removeMessages(MSG_PLAY);

        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Halts the spin, sound, vibration and pending ticks at once; currentModel is left as is and
     * the listener is not called.
     */
    public void stop(){
        speed = 0;
        stopSound();
        cancelVibrator();
        handler.removeMessages(MSG_PLAY);
    }

    private void init(Context context) {
        minRotateThreshold = Utils.dp2Px(context, 5);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Allows at most one stream to play at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);

        inflate(context, R.layout.view_spinner, this);
        mDetector = new GestureDetectorCompat(context,this);
        imgSpinner = findViewById(R.id.img_spinner);
        imgCenter = findViewById(R.id.img_center);

        vRecord = new VRecord();
    }


    /**
     * Swaps the spinner's images and sound. The previous sound is unloaded before the new one
     * loads, and any playing loop is stopped.
     */
    public void setData(SpinnerInfo spinnerInfo) {
        this.spinnerInfo = spinnerInfo;
        imgSpinner.setBackgroundResource(spinnerInfo.getImg());
        imgCenter.setBackgroundResource(spinnerInfo.getImgCenter());
        try {
            soundPool.unload(soundID);
            soundID = soundPool.load(getContext(), spinnerInfo.getMp3(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isPlayingSound){
            stopSound();
        }
        resize();
    }

    /**
     * Sizes the hub after the next layout pass, once the spinner's width is known; the listener
     * removes itself, so it runs once per call.
     */
    private void resize() {
        imgSpinner.requestLayout();
        imgSpinner.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        imgSpinner.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        int width = imgSpinner.getWidth();

                        resizeCenter((int) (width * spinnerInfo.getCenterRatio()));

                    }
                });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The hub size follows the new width whenever spinnerInfo is set; for example, width 600
        // with centerRatio 0.3 gives a 180 px hub.
        mCenter = w / 2;
        if (spinnerInfo!=null)
            resizeCenter((int) (w*spinnerInfo.getCenterRatio()));
    }

    private void resizeCenter(int width) {
        LayoutParams layoutParams = new LayoutParams(width,width, Gravity.CENTER);
        imgCenter.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event first and returns true only when onFling handles a
        // release; that release then skips the handling below.
        if (!mDetector.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mTouchX = event.getX();
                    mTouchY = event.getY();

                    // Uses raw screen coordinates because isTouchPointInView compares against the
                    // hub's on-screen location.
                    if (isTouchPointInView(imgCenter,event.getRawX(),event.getRawY())){
                        isTranslation = true;
                        // Holding the hub while the spinner turns faster than 1 degree per ms
                        // vibrates until release.
                        if (speed>1||speed<-1){
                            startVibrator();
                        }

                        break;
                    }
                    isTranslation = false;
                    pressDowmTime = System.currentTimeMillis();
                    currentModel = Mode.MOVE;
                    // A new drag starts with an empty sample history and heavy braking.
                    vRecord.reset();
                    friction = aMax;
                    if (listener!=null){
                        listener.onStart();
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // A hub press only moves the view; its release leaves the spin as it is.
                    if (isTranslation) {
                        cancelVibrator();
                        break;
                    }
                    friction = aMin;
                    // Keeps 90% of the current spin and adds the drag's average. Spinning at 2
                    // with a drag measured at 1.5 gives 3.3, which is then clamped to ±12.
                    speed = speed * 0.9 + vRecord.getSpeed();
                    if (speed > 0) {
                        speed = Math.min(VRecord.max_speed, speed);
                    } else if (speed == 0) {
                        currentModel = Mode.NONE;
                        stopSound();
                        if (listener!=null){
                            listener.onStop();
                        }
                    } else {
                        speed = Math.max(-VRecord.max_speed, speed);
                    }

                    // Sets the start point for the first tick's elapsed time.
                    currentTime = System.currentTimeMillis();
                    // The loop restarts unless the release left the spinner at rest.
                    if (currentModel==Mode.MOVE){
                        // Clearing queued ticks first keeps a single tick chain running.
                        handler.removeMessages(MSG_PLAY);
                        handler.sendEmptyMessage(MSG_PLAY);
                    }
                    cancelVibrator();
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    float x = event.getX();
                    float y = event.getY();

                    float distance = getDistance(x, y, mTouchX, mTouchY);
                    // Moves within the threshold leave the anchor in place, so slow drags add up.
                    if (distance > minRotateThreshold) {

                        if (isTranslation){
                            // Adds the offset from the anchor to the view's translation without
                            // updating the anchor.
                            translationX += x - mTouchX;
                            translationY += y - mTouchY;
                            setTranslationX(translationX);
                            setTranslationY(translationY);
                            break;
                        }

                        if (currentModel == Mode.MOVE) {
                            // Signed angle swept since the anchor. It is stored for the release
                            // speed, reported live, and applied to the image at once.
                            float roundArc = getRoundArc(mTouchX, mTouchY, x, y);

                            lastMoveTime = System.currentTimeMillis();
                            vRecord.add(roundArc, lastMoveTime);
                            if (listener != null) {
                                listener.onRefreshSpeed((int)(vRecord.getSpeed()*1000*60/360));
                            }
                            mTouchX = x;
                            mTouchY = y;
                            rotate(roundArc);
                        }
                    }
                }
                break;
            }
        }

        return true;
    }

    private void startVibrator(){
        try {
            // off/on durations in ms, repeated from index 0
            long[] pattern = {50, 100, 50, 100};
            // Repeat index 0 keeps vibrating until cancelVibrator is called.
            vibrator.vibrate(pattern, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelVibrator(){
        try {
            vibrator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks sound as playing at once but starts the loop 100 ms later, and only if isPlayingSound
     * is still true, so a stopSound within that window cancels it. Loop -1 repeats until stopped.
     */
    private void startSound(final float rate) {
        if (spinnerInfo!=null) {
            try {
                soundPool.stop(soundStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                isPlayingSound = true;
                new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        try {
                            if (soundPool != null && isPlayingSound) {
                                soundStream = soundPool.play(soundID, 1f, 1f, 0, -1, rate);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopSound(){
        try {
            isPlayingSound = false;
            soundPool.stop(soundStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the point against inclusive bounds built from the view's screen position and measured
     * size; a null view gives false.
     */
    private boolean isTouchPointInView(View view, float x, float y) {
        boolean isInView = false;
        if (null != view) {
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            int left = xy[0];
            int top = xy[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left
                    && x <= right) {
                isInView = true;
            }
        }
        return isInView;
    }

    /**
     * currentRotate grows without bound; the remainder keeps the applied rotation within (-360,
     * 360).
     */
    private void rotate(float deltaDegree) {
        currentRotate += deltaDegree;
        imgSpinner.setRotation((float) (currentRotate%360));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * The detector calls this when a press rests briefly without moving. A press on the blades
     * outside the hub caps the spin at 0.5 degree per ms in either direction, which acts as a
     * brake.
     */
    @Override
    public void onShowPress(MotionEvent e) {
        if (!isTouchPointInView(imgCenter,e.getRawX(),e.getRawY())){
            if(speed>0){
                if (speed>0.5){
                    speed =0.5;
                }
            }else if (speed<0){
                if(speed<-0.5){
                    speed =-0.5;
                }
            }
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        // Only a drag that started on the blades counts, and its start and end points must be more
        // than 20 dp apart (4 × 5 dp).
        if (currentModel==Mode.MOVE && !isTranslation) {
            float x1 = e1.getX();
            float x2 = e2.getX();
            float y1 = e1.getY();
            float y2 = e2.getY();
            if (getDistance(x1, y1, x2, y2) > minRotateThreshold * 4) {
                friction = aMin;
                // Angle from the press point to the release point, divided by the time since the
                // press, plus 80% of the old spin; a quarter turn in 150 ms adds 0.6 degree per
                // ms.
                speed = getRoundArc(x1, y1, x2, y2) / (System.currentTimeMillis() - pressDowmTime) + speed * 0.8;

                if (speed > 0) {
                    speed = Math.min(VRecord.max_speed, speed);
                } else if (speed == 0) {
                    currentModel = Mode.NONE;
                    stopSound();
                } else {
                    speed = Math.max(-VRecord.max_speed, speed);
                }

                currentTime = System.currentTimeMillis();
                if (currentModel == Mode.MOVE) {
                    handler.removeMessages(MSG_PLAY);
                    handler.sendEmptyMessage(MSG_PLAY);
                }
                cancelVibrator();
                // Returning true makes onTouchEvent skip its ACTION_UP branch for this release.
                handled = true;
            }
        }
        return handled;
    }

    private float getDistance(float x1, float y1, float x2, float y2) {
        float deltaX = x2 - x1;
        float deltaY = y2 - y1;
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Treats (mCenter, mCenter) as the pivot; positive results mean clockwise on screen, since y
     * grows downward. Example with pivot 100: from (100, 0) to (200, 100), both radii are 100 and
     * the chord is 141.4, so the cosine is 0 and the arc is 90, kept positive.
     */
    private float getRoundArc(float x1, float y1, float x2, float y2) {
        float r1 = (float) Math.sqrt(Math.pow(x1 - mCenter, 2) + Math.pow(y1 - mCenter, 2));
        float r2 = (float) Math.sqrt(Math.pow(x2 - mCenter, 2) + Math.pow(y2 - mCenter, 2));
        float L = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        float arc;
        // When the chord is at least r1 + r2 (a point on the pivot, or two points straight across
        // it), no angle is computed.
        if (r1 + r2 > L) {
            // angle between the two radii, by the law of cosines
            arc = (float) (Math.acos((Math.pow(r1, 2) + Math.pow(r2, 2) - Math.pow(L, 2)) / (2 * r1 * r2)) * 180 / Math.PI);
            // Quadrant checks choose the sign: crossing the top left to right, or moving downward
            // on the right side, stays positive; the mirrored moves are negated.
            if (x1 <= mCenter && x2 >= mCenter && y1 < mCenter && y2 < mCenter) {
            } else if (x1 >= mCenter && x2 <= mCenter && y1 < mCenter && y2 < mCenter) {
                arc = -arc;
            } else if (x1 <= mCenter && x2 >= mCenter && y1 > mCenter && y2 > mCenter) {
                arc = -arc;
            } else if (x2 >= mCenter && x1 >= mCenter) {
                if (y1 > y2) {
                    arc = -arc;
                }
            } else if (x2 < mCenter && x1 < mCenter) {
                if (y1 < y2) {
                    arc = -arc;
                }
            }
        } else {
            arc = 0;
        }
        // A NaN from acos, when rounding pushes the cosine outside [-1, 1], fails both tests and
        // becomes 0.
        return Math.abs(arc) >= 0 && Math.abs(arc) <= 180 ? arc : 0;
    }

    /**
     * Holds the last 15 drag samples of (angle in degrees, time in ms), newest at index 0; each
     * add shifts the older ones down.
     */
    static class VRecord {
        public static final double max_speed = 12;
        public static final int length = 15;
        double[][] record = new double[length][2];
        int addCount;

        public void add(double r, double t) {
            for (int i = length - 1; i > 0; i--) {
                record[i][0] = record[i - 1][0];
                record[i][1] = record[i - 1][1];
            }
            record[0][0] = r;
            record[0][1] = t;
            addCount++;
        }

        /**
         * Sums the angles in slots 0 to 13 and divides by the time between the newest sample and
         * the oldest counted one. Three samples of 10 degrees at 0, 16 and 32 ms give 30 / 32 ≈
         * 0.94; one sample, or equal times, give 0.
         */
        public double getSpeed() {

            double s = 0;
            if (addCount != 0) {
                int count = Math.min(addCount, length) - 1;
                if (record[0][1] - record[count][1] != 0) {
                    double t = record[0][1] - record[count][1];
                    for (int i = 0; i < length-1; i++) {
                        s+=record[i][0];
                    }
                    s = s / t;
                    if (s > 0)
                        s = Math.min(s, max_speed);
                    else
                        s = Math.max(s, -max_speed);
                }
            }
            return s;
        }

        /**
         * Slot 0 is left as is: with addCount 0, getSpeed returns 0, and the next add overwrites
         * that slot.
         */
        public void reset() {
            addCount = 0;
            for (int i = length - 1; i > 0; i--) {
                record[i][0] = 0;
                record[i][1] = 0;
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public enum Mode {
        TRANSLATION,MOVE, ROTATE, NONE
    }

    /**
     * onStart fires on a press outside the hub, onStop when the spin ends or a release leaves it
     * at zero, and onRefreshSpeed with revolutions per minute.
     */
    public interface Listener {
        void onStart();

        void onStop();

        void onRefreshSpeed(int rotateSpeed);
    }

}
