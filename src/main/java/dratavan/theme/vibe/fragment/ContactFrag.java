/*
 * Shows the contact screen: a text box with an email button, plus three image buttons that open
 * links held in string resources. Each click first sends a ui_action/button_press event with its
 * own label to the app's analytics tracker, then starts an intent. The email button sends the
 * typed text through a chooser and then clears the box. The link buttons start ACTION_VIEW inside
 * a try block, so a RuntimeException only prints a stack trace. All views are looked up in
 * onActivityCreated, after the layout from onCreateView exists.
 */
package dratavan.theme.vibe.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;

public class ContactFrag extends Fragment {

    final String TAG = "ContactFrag";
    /**
     * Reused for all three image buttons, so after onActivityCreated it refers to the facebook
     * button; each earlier listener stays attached to its own view.
     */
    public ImageButton button;
    public Button button_email;


    @Override
    public void onStart() {
        super.onStart();
        // Sends one screen-view hit per start, with the screen name parameter "&cd" set to TAG, so
        // returning to this screen counts again.
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Searched only within this fragment's own view, while the buttons below are searched
        // across the whole activity window.
        final EditText txtName = (EditText) (getView().findViewById(R.id.editText));

        button_email = (Button) getActivity().findViewById(R.id.button);
        button_email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Track button presses
                ThemeApp.getGaTracker().send(MapBuilder
                        .createEvent("ui_action",     // Event category (required)
                                "button_press",       // Event action (required)
                                "contact_email",      // Event label
                                null)                 // Event value
                        .build()
                );
                // Read when the button is clicked, not at setup, so the body holds whatever is
                // typed at that moment.
                String body = txtName.getText().toString();
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                // EXTRA_EMAIL expects an array of recipients; here it holds the single address
                // from app_email.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ContactFrag.this.getActivity().getResources().getString(R.string.app_email)});
                // e.g. if app_name were "Vibe", the subject would read "Theme Support for Vibe".
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Theme Support for " + ContactFrag.this.getActivity().getResources().getString(R.string.app_name));
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                // The chooser lets the user pick the mail app each time instead of going straight
                // to a default handler.
                ContactFrag.this.getActivity().startActivity(Intent.createChooser(emailIntent, "Send eMail.."));
                // Cleared as soon as the chooser is started, so the text is gone even if the user
                // then cancels it.
                txtName.setText("");
            }
        });

        button = (ImageButton) getActivity().findViewById(R.id.gplus);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Track button presses
                ThemeApp.getGaTracker().send(MapBuilder
                        .createEvent("ui_action",   // Event category (required)
                                "button_press",     // Event action (required)
                                "visit_gplus",      // Event label
                                null)               // Event value
                        .build()
                );

                try {
                    // ActivityNotFoundException is a RuntimeException, so the catch also covers a
                    // device with no app that can open the app_gplus link.
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_gplus)));
                    ContactFrag.this.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

        // Reassigning the field does not detach the gplus listener set above.
        button = (ImageButton) getActivity().findViewById(R.id.twitter);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Track button presses
                ThemeApp.getGaTracker().send(MapBuilder
                        .createEvent("ui_action",   // Event category (required)
                                "button_press",     // Event action (required)
                                "visit_twitter",    // Event label
                                null)               // Event value
                        .build()
                );

                try {
                    // Same pattern as the gplus button, with the app_twitter link and the
                    // visit_twitter event label.
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_twitter)));
                    ContactFrag.this.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

        button = (ImageButton) getActivity().findViewById(R.id.facebook);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Track button presses
                ThemeApp.getGaTracker().send(MapBuilder
                        .createEvent("ui_action",   // Event category (required)
                                "button_press",     // Event action (required)
                                "visit_facebook",   // Event label
                                null)               // Event value
                        .build()
                );

                try {
                    // Same pattern again, with the app_facebook link and the visit_facebook event
                    // label.
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_facebook)));
                    ContactFrag.this.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
