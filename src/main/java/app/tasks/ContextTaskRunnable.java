package app.tasks;

import android.content.Context;

public class ContextTaskRunnable implements Runnable {

    /**
     * The dispatcher that is invoked when this runnable runs.
     */
    public final TaskDispatcher dispatcher;

    /**
     * The context passed to the dispatcher.
     */
    public final Context context;

    /**
     * @param dispatcher The dispatcher to invoke.
     * @param context The context passed to the dispatcher.
     */
    public ContextTaskRunnable(TaskDispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    /**
     * Calls the {@link #dispatcher} with the {@link #context} and a fixed value of 5.
     */
    @Override
    public void run() {
        this.dispatcher.dispatch(this.context, 5);
    }
}
