/*
 * Holds the rows of the product list. It copies the controller's primary entry, when there is one,
 * and then the controller's entries, once at construction. addItem appends a row and fires an
 * interval-added event for the new last row. itemChanged fires a contents-changed event for a
 * known entry, so the list redraws it.
 */
package com.app.notify;

import com.app.core.main.PluginDescriptorInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * The product list's entries: the primary entry first, then the controller's entries.
 */
final class PluginListModel extends AbstractListModel<PluginDescriptorInfo> {
    private final List<PluginDescriptorInfo> items = new ArrayList<>();

    PluginListModel(int keyHigh, int keyMid, short keyLow, PluginController controller) {
        PluginDescriptorInfo primaryItem = controller.getPrimaryItem();
        if (primaryItem != null) {
            items.add(primaryItem);
        }
        items.addAll(controller.getItems());
    }

    void addItem(long key, PluginDescriptorInfo item) {
        items.add(item);
        fireIntervalAdded(this, items.size() - 1, items.size() - 1);
    }

    PluginDescriptorInfo getItem(int index, long key) {
        return items.get(index);
    }

    void itemChanged(PluginDescriptorInfo item) {
        // indexOf uses equals and takes the first match; an entry not in the list fires nothing.
        int index = items.indexOf(item);
        if (index >= 0) {
            fireContentsChanged(this, index, index);
        }
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public PluginDescriptorInfo getElementAt(int index) {
        return items.get(index);
    }
}
