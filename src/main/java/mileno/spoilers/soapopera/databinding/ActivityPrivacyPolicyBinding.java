/*
 * Inflates activity_privacy_policy with no parent and keeps its toolbar in a final field; getRoot
 * returns the inflated tree, and the toolbar is null if the layout lacks its id.
 */
package mileno.spoilers.soapopera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import mileno.spoilers.soapopera.R;

/**
 * View binding for layout activity_privacy_policy, written by hand since no Android plugin
 * generates it here.
 */
public final class ActivityPrivacyPolicyBinding {
    private final View rootView;
    public final Toolbar toolbar;

    private ActivityPrivacyPolicyBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
    }

    public static ActivityPrivacyPolicyBinding inflate(LayoutInflater inflater) {
        return new ActivityPrivacyPolicyBinding(inflater.inflate(R.layout.activity_privacy_policy, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
