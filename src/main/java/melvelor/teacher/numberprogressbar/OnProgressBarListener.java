package melvelor.teacher.numberprogressbar;

/**
 * Progressbar Listener
 */
public interface OnProgressBarListener{

    /**
     * call back the progress
     * @param current current progress
     * @param max max progress
     */
    public void onProgressChange(int current, int max);

}
