// Stand-in for EasyCountDownTimer (ir.samanjafari.easycountdowntimer:easycountdowntimer, not
// served by Maven Central): ir.samanjafari.easycountdowntimer.CountDownInterface.
package ir.samanjafari.easycountdowntimer;

public interface CountDownInterface {

    /** Each second while the countdown runs, with the milliseconds left. */
    void onTick(long time);

    /** When the countdown reaches zero. */
    void onFinish();
}
