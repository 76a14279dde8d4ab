/*
 * A Runnable that, when run, finishes the activity held in the given fragment's activity field.
 */
package g.exitdialog;

class FinishActivityRunnable implements Runnable {
    final ExitDialogFragment fragment;

    FinishActivityRunnable(ExitDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.finish();
    }
}
