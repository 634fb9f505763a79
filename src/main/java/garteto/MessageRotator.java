/*
 * On each timer run, picks a random entry from messages and posts it to the text view, which keeps
 * the view update off the timer thread. The list must be non-empty, because Random.nextInt rejects
 * a zero bound.
 */
package garteto;

import android.widget.TextView;

import java.util.List;
import java.util.Random;
import java.util.TimerTask;

public final class MessageRotator extends TimerTask {
    private List<String> messages;
    private TextView textView;

    public MessageRotator(TextView textView, List<String> messages) {
        this.textView = textView;
        this.messages = messages;
    }

    @Override
    public void run() {
        String text = this.messages.get(new Random().nextInt(this.messages.size()));
        this.textView.post(() -> this.textView.setText(text));
    }
}
