/*
 * Extension properties give the shared binding types the profile screen's view names, so profile
 * code reads email, logout or renewalDate instead of the layout's generic field names. Each getter
 * reads the underlying field on every access and stores nothing. A property with an as cast checks
 * the view's class each time it is read, and throws ClassCastException if the layout puts another
 * kind of view there. The other properties keep the field's own type.
 */
package com.fennorio.home.presentation.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.CollapsingHeaderBinding
import app.binding.DetailContentBinding
import app.binding.GroupedCardBinding
import app.binding.ItemRowBinding
import app.binding.ItemSlotBinding
import app.binding.parts.CardRowBinding
import app.binding.parts.ImageTextBinding
import app.binding.parts.ProgressCardBinding
import app.binding.parts.TwoTextBinding

// The profile screen's names for the views of profile_fragment and its profile_content rows.
val CollapsingHeaderBinding.content get() = contentBinding
val CollapsingHeaderBinding.tooltip get() = headerBinding
val CollapsingHeaderBinding.profileImage get() = avatar
val CollapsingHeaderBinding.backButton get() = backdrop
val CollapsingHeaderBinding.edit get() = thumbnail

val TwoTextBinding.title: TextView get() = firstText
val TwoTextBinding.message: TextView get() = secondText

/**
 * Each profile row name points at a generically named DetailContentBinding field, for example
 * logout at leftRow and terms at thirdRow. Remap a row here and every caller follows.
 */
val DetailContentBinding.delete get() = headerRow
val DetailContentBinding.logout get() = leftRow
val DetailContentBinding.notifications get() = subtitleRow
val DetailContentBinding.privacyPolicy get() = dateRow
val DetailContentBinding.profilePicture get() = rightRow
val DetailContentBinding.terms get() = thirdRow
val DetailContentBinding.tutorial get() = tailRow
val DetailContentBinding.email get() = firstItem
val DetailContentBinding.nickname get() = fourthItem
val DetailContentBinding.password get() = fifthItem
val DetailContentBinding.faq get() = secondItem
val DetailContentBinding.permissionBanner get() = checkRow
val DetailContentBinding.socialLogin get() = statsPanel
val DetailContentBinding.subscription get() = footerBlock
val DetailContentBinding.subscriptionHeader: View get() = container

val ImageTextBinding.icon: ImageView get() = primaryView as ImageView
val ImageTextBinding.text: TextView get() = textView as TextView

val ItemRowBinding.title: TextView get() = labelText
val ItemRowBinding.value: TextView get() = valueText

val ItemSlotBinding.text: TextView get() = titleText

val ProgressCardBinding.container: View get() = root
/**
 * The progress card's parts are crossed over: title reads the percentage view and message reads
 * the title view, so both must hold TextViews.
 */
val ProgressCardBinding.title: TextView get() = circularOverflowProgressBarPercentage
val ProgressCardBinding.message: TextView get() = circularOverflowProgressBarTitle as TextView
val ProgressCardBinding.button: TextView get() = iconMore as TextView

val CardRowBinding.icon: ImageView get() = secondView as ImageView
/**
 * accountType is the only card-row name read without a cast; nickname, email and icon are cast on
 * each read.
 */
val CardRowBinding.accountType: TextView get() = titleView
val CardRowBinding.nickname: TextView get() = barrierView as TextView
val CardRowBinding.email: TextView get() = footerView as TextView

val GroupedCardBinding.manageButton: View get() = header
val GroupedCardBinding.changePlanButton: View get() = constraintLayout
val GroupedCardBinding.detailsGroup: View get() = group
val GroupedCardBinding.greeting: TextView get() = subtitle
val GroupedCardBinding.renewalDate: TextView get() = counter2
