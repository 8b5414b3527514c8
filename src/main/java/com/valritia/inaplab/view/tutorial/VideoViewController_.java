/*
 * Ties VideoViewController into the fragment lifecycle. During onCreate it registers itself for
 * view-change callbacks and fetches the TutorialViewModel for the host activity. onCreateView
 * inflates video_view_controller when the parent returns no view. Once the view exists,
 * onViewChanged looks up lvVideoTutorial and calls bind(). Views can only be found between
 * onCreateView and onDestroyView, and FragmentBuilder_ creates instances with arguments.
 */
package com.valritia.inaplab.view.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritia.inaplab.R;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class VideoViewController_
        extends VideoViewController
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;
    /**
     * A store keyed by class, used only through getBean and putBean. getBean returns null for a
     * class never stored, and putBean replaces an earlier bean of the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public <T> T getBean(Class<T> clazz) {
        return (T)this.beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own while init_ runs and then
        // restored. This way the listener registered in init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so tutorialViewModel is already set when a later view
        // callback calls bind().
        tutorialViewModel = TutorialViewModel_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.video_view_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view exists, which is why bind() can use
        // lvVideoTutorial.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideoViewController_.FragmentBuilder_ builder() {
        return new VideoViewController_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView clears contentView_.
        return (contentView_ == null)?null:(T) contentView_ .findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lvVideoTutorial = hasViews.internalFindViewById(R.id.lvVideoTutorial);
        bind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references frees the destroyed hierarchy while the fragment itself
        // stays alive. A later onCreateView and onViewCreated set them again and call bind()
        // again.
        contentView_ = null;
        lvVideoTutorial = null;
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<VideoViewController_.FragmentBuilder_, VideoViewController>
    {


        @Override
        public VideoViewController build() {
            // Builds the subclass so that the lifecycle wiring above runs. The arguments collected
            // by the builder become the fragment's arguments.
            VideoViewController_ fragment_ = new VideoViewController_();
            fragment_ .setArguments(args);
            return fragment_;
        }

    }

}
