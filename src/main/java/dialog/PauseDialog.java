/*
 * Pause menu offering continue, reset and go back to lessons, each of which forwards a tap to a
 * PauseListener. The constructor makes the dialog title-less and blocks cancelling by the back key
 * or an outside touch, which leaves these three actions as the only ones it offers. onCreate
 * builds the view and attaches the handlers.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.AppHelper;

import gamo.com.englishlistening.R;

import listener.PauseListener;

public class PauseDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;
    private PauseListener listener;
    private TextView resetView;
    private TextView continueView;
    private TextView goBackView;

    public PauseDialog(Context context, PauseListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Requested in the constructor, before onCreate calls setContentView, because window
        // features must be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and set as the whole content below.
        View root = inflater.inflate(R.layout.dialog_pause, null);

        continueView = (TextView)root.findViewById(R.id.tv_dialog_pause_continue);
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons only call the listener; none of them dismisses the dialog itself.
                listener.onContinue();
            }
        });

        resetView = (TextView)root.findViewById(R.id.tv_dialog_pause_reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onReset();
            }
        });

        goBackView = (TextView) root.findViewById(R.id.tv_dialog_pause_go_back_lessons);
        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGoBackToLessons();
            }
        });

        AppHelper.applyFont(context, 2, continueView);
        AppHelper.applyFont(context, 2, resetView);
        AppHelper.applyFont(context, 2, goBackView);

        setContentView(root);
    }

}
