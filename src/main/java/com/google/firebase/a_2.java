/*
 * Static holder for the three dependency-injection components, plus a few view helpers.
 * setComponents must run before u0, v0 or w0, or before the Kotlin wrappers that call them; until
 * then they return null. The other methods keep no state: they are helpers for null checks,
 * packing two ints, a card swipe animation and outlined button styling.
 */
package com.google.firebase;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennorio.R;
import com.google.android.material.button.MaterialButton;

import app.di2.HomeInjector;
import dagger.internal.Preconditions;
import di.OnboardingInjector;
import di2.AppComponentApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds the app's components, which the Application builds once, and the small helpers the code
 * reaches through this class.
 */
public final class a_2 {
    /**
     * Each field is written only by setComponents, and a later call replaces all three together.
     */
    private static AppComponentApi appComponent;

    private static HomeInjector homeComponent;

    private static OnboardingInjector onboardingComponent;

    private a_2() {
    }

    /**
     * Called by the Application once it has built its components.
     */
    public static void setComponents(AppComponentApi app, HomeInjector home, OnboardingInjector onboarding) {
        appComponent = app;
        homeComponent = home;
        onboardingComponent = onboarding;
    }

    /** The shell component: MainActivity, the navigator and the shared dependencies. */
    public static AppComponentApi u0() {
        return appComponent;
    }

    /** The home component: the home screens' view models and injections. */
    public static HomeInjector v0() {
        return homeComponent;
    }

    /** The onboarding component: the onboarding, calculator and registration view models. */
    public static OnboardingInjector w0() {
        return onboardingComponent;
    }

    /** A provided dependency must not be null. */
    public static <T> T I(T reference) {
        // checkNotNullFromProvides throws NullPointerException when reference is null and
        // otherwise returns it unchanged; J performs the same check.
        return Preconditions.checkNotNullFromProvides(reference);
    }

    /** A provided dispatcher must not be null. */
    public static <T> T J(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    /** Packs two ints into one long: the first in the high 32 bits, the second in the low ones. */
    public static long f(int first, int second) {
        // The mask stops a negative second value from filling the high half. f(1, -1) gives
        // 0x00000001FFFFFFFF; without the mask, the sign-extended -1 would make the whole result
        // -1.
        return (((long) first) << 32) | (((long) second) & 0xFFFFFFFFL);
    }

    /**
     * Swipes the top card of the list out in the given ItemTouchHelper direction (START or END)
     * and runs the action once the card has left.
     */
    public static void b2(RecyclerView list, int direction, Function0<Unit> action) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // If there is no view holder at position 0, for example because the list is empty or not
        // yet laid out, the action runs at once with no animation.
        if (holder == null) {
            action.invoke();
            return;
        }
        float width = list.getWidth();
        // Any direction other than START slides right. With a list 1080 pixels wide, START moves
        // the card to -1080 and END to +1080, fully off screen.
        float target = direction == ItemTouchHelper.START ? -width : width;
        holder.itemView.animate()
                .translationX(target)
                .setDuration(300L)
                .withEndAction(() -> {
                    // translationX is reset before the action runs because RecyclerView can reuse
                    // this holder's view for the next card, which would otherwise start off
                    // screen.
                    holder.itemView.setTranslationX(0f);
                    action.invoke();
                })
                .start();
    }

    /** The positive (like) button in its resting state: outlined in navy. */
    public static void r2(MaterialButton button) {
        outline(button, R.color.navy);
    }

    /** The negative (dislike) button in its resting state: outlined in orange. */
    public static void t1(MaterialButton button) {
        outline(button, R.color.orange);
    }

    private static void outline(MaterialButton button, int colorRes) {
        ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), colorRes));
        // The fill is always white; only the stroke, text and icon take the given color, resolved
        // through the button's context.
        button.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), R.color.white)));
        button.setStrokeColor(color);
        button.setTextColor(color);
        button.setIconTint(color);
    }
}
