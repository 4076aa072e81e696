/*
 * Presents a segmented-button item as fixed text: the text comes from the record component, the
 * tooltip is always empty, there is never an icon and the item always reports itself enabled.
 * Every setter ignores its argument, so the presentation never changes after construction.
 */
package com.j.D.j.n.notifications;

import com.intellij.ui.dsl.builder.SegmentedButton;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

record TextItemPresentation(ItemOwner owner, String text) implements SegmentedButton.ItemPresentation {

	@Override
	public @Nullable @Nls String getText() {
		return text;
	}

	@Override
	public void setText(@Nullable @Nls String s) {

	}

	@Override
	public @Nullable @Nls String getToolTipText() {
		return "";
	}

	@Override
	public void setToolTipText(@Nullable @Nls String s) {

	}

	@Override
	public @Nullable Icon getIcon() {
		return null;
	}

	@Override
	public void setIcon(@Nullable Icon icon) {

	}

	@Override
	public boolean getEnabled() {
		return true;
	}

	@Override
	public void setEnabled(boolean b) {
	}

}
