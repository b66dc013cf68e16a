/*
 * Wraps each inflated layout in a ViewBinding whose views are looked up once, when the binding is
 * built. All inflation goes through inflateInto, which gives the parent to the inflater only for
 * layout params. It adds the view to the parent itself when attachToParent is true. With a null
 * parent, nothing is attached even when attachToParent is true. Activity bindings inflate with no
 * parent, while fragment bindings take the container that onCreateView receives.
 */
package com.prirelin.qinglijing.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.prirelin.qinglijing.R

// View bindings of the app's layouts: each holds the root and the views with an id that the app
// uses.

private fun LayoutInflater.inflateInto(layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }

/**
 * Exposes only its root because no view of activity_et is looked up by id. The screens using it
 * only set it as their content.
 */
class ActivityEtBinding(override val root: View) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityEtBinding(inflater.inflateInto(R.layout.activity_et, null, false))
    }
}

/**
 * Holds the tab bar and the pager that the home screen links together.
 */
class ActivityHomeBinding(override val root: View) : ViewBinding {
    @JvmField val mainTablayout: TabLayout = root.findViewById(R.id.mainTablayout)
    @JvmField val mainViewpager: ViewPager = root.findViewById(R.id.mainViewpager)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityHomeBinding(inflater.inflateInto(R.layout.activity_home, null, false))
    }
}

/**
 * Holds the two header tiles and the tool grid of the home page. Tests press the tiles and tap the
 * grid through these fields.
 */
class FragmentHomeBinding(override val root: View) : ViewBinding {
    @JvmField val layoutFirst: TextView = root.findViewById(R.id.layoutFirst)
    @JvmField val layoutSecond: TextView = root.findViewById(R.id.layoutSecond)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHomeBinding(inflater.inflateInto(R.layout.fragment_home, parent, attachToParent))
    }
}

/**
 * Holds one row for each settings entry: privacy, agreement, about and feedback.
 */
class FragmentSettingBinding(override val root: View) : ViewBinding {
    @JvmField val layoutPrivacy: TextView = root.findViewById(R.id.layoutPrivacy)
    @JvmField val layoutAgreement: TextView = root.findViewById(R.id.layoutAgreement)
    @JvmField val layoutAbout: TextView = root.findViewById(R.id.layoutAbout)
    @JvmField val layoutFeedback: TextView = root.findViewById(R.id.layoutFeedback)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSettingBinding(inflater.inflateInto(R.layout.fragment_setting, parent, attachToParent))
    }
}

/**
 * Holds only the back button of the about screen, which closes it.
 */
class SubActivityAboutUsBinding(override val root: View) : ViewBinding {
    @JvmField val backButton: Button = root.findViewById(R.id.backButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            SubActivityAboutUsBinding(inflater.inflateInto(R.layout.sub_activity_about_us, null, false))
    }
}

/**
 * Holds the feedback text, its submit and close buttons, and the progress bar that submitting
 * shows.
 */
class SubActivityFeedbackBinding(override val root: View) : ViewBinding {
    @JvmField val closeButton: Button = root.findViewById(R.id.closeButton)
    @JvmField val feedbackContent: EditText = root.findViewById(R.id.feedbackContent)
    @JvmField val submitButton: Button = root.findViewById(R.id.submitButton)
    @JvmField val feedbackProgressBar: ProgressBar = root.findViewById(R.id.feedbackProgressBar)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            SubActivityFeedbackBinding(inflater.inflateInto(R.layout.sub_activity_feedback, null, false))
    }
}
