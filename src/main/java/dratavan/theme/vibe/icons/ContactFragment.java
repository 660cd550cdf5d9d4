/*
 * Shows a contact screen with a message box and four social links, and turns taps into outgoing
 * intents. onViewCreated registers this fragment as the single click listener for the activity's
 * floating button and for the four link views. onClick branches on the view id: the button builds
 * an email draft from the typed text, and each link passes a URL string resource to openUrl. Each
 * tap and each start of the fragment also sends an analytics event, and the message box is emptied
 * when the view is created and again on every resume.
 */
package dratavan.theme.vibe.icons;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.reporting.crash.CrashReporter;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.R;

public final class ContactFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated; onResume and onClick read it, so both rely on the view having been
     * created first.
     */
    EditText messageField;
    FloatingActionButton sendButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // The send button is looked up in the hosting activity's layout, not in this fragment's
        // view, so that layout must contain fab_contact.
        sendButton = (FloatingActionButton) getActivity().findViewById(R.id.fab_contact);
        sendButton.setOnClickListener(this);

        messageField = (EditText) view.findViewById(R.id.editText);
        messageField.setText("");

        View v = view.findViewById(R.id.social_gplus);
        v.setOnClickListener(this);
        v = view.findViewById(R.id.social_twitter);
        v.setOnClickListener(this);
        v = view.findViewById(R.id.social_facebook);
        v.setOnClickListener(this);
        v = view.findViewById(R.id.social_website);
        v.setOnClickListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UI", "Open").setLabel("contact").build());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing on every resume means a draft typed before leaving the screen, for example to
        // the email app, is gone when the user returns.
        messageField.setText("");
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fab_contact:
                Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UX", "Button").setLabel("contact_email").build());
                String message = messageField.getText().toString();
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // EXTRA_EMAIL takes an array of recipients; here it holds the single address from
                // app_email, and empty message text still yields a draft with recipient and
                // subject.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {getActivity().getResources().getString(R.string.app_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Theme Support for " + getActivity().getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, message);
                // The chooser lets the user pick among the apps that accept ACTION_SEND with
                // text/plain.
                getActivity().startActivity(Intent.createChooser(intent, "Send eMail.."));
                break;
            case R.id.social_gplus:
                Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Circle").build());
                openUrl(getString(R.string.app_gplus));
                break;
            case R.id.social_twitter:
                Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Follow").build());
                openUrl(getString(R.string.app_twitter));
                break;
            case R.id.social_facebook:
                Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Like").build());
                openUrl(getString(R.string.app_facebook));
                break;
            case R.id.social_website:
                Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UX", "Button").setLabel("Website").build());
                openUrl(getString(R.string.app_blog));
                break;
        }
    }

    /**
     * A RuntimeException from parsing or from startActivity, such as having no app for the link,
     * is printed and passed to the crash reporter instead of ending the app.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            CrashReporter.getInstance().logger.logException(e);
        }
    }
}
