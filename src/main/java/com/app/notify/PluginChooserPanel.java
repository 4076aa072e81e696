/*
 * Builds a two-part Swing panel: a list of plugin entries on the left and, on its right, a detail
 * area for whichever entry is selected. During construction a detail panel is built for the
 * controller's primary item and for each of its items. These panels are stored in a map and
 * registered with Disposer under this panel. Selecting an entry moves its panel into the detail
 * box; selecting the shared placeholder entry instead builds a check-box form for disabled plugins
 * that have a product code. A status sink gets a warning flag and a summary text, recomputed by
 * updateStatus at startup and whenever a detail panel reports a change. Numeric keys go into
 * nearly every call, and strings such as layout constraints and message keys come from a cached
 * table through decodeString.
 */
package com.app.notify;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.app.core.main.PluginDescriptorInfo;
import com.app.core.main.PluginInfo;
import com.app.Text;
import com.login.ui.LoginController;
import com.login.ui.DefaultLoginController;
import com.app.startup.plugins.LoginSource;
import com.app.startup.plugins.ReflectionHelper;
import com.app.shared.assets.AssetRecord;
import com.j.D.j.n.notifications.EnablePluginsListener;
import com.j.D.j.n.notifications.PluginListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements Disposable with an empty dispose; the detail panels are registered with Disposer as
 * children of this panel, so they are disposed through Disposer when this panel is.
 */
public final class PluginChooserPanel extends JPanel implements Disposable {
    /**
     * Theme-aware color built in the static initializer from a named theme key, with a fallback.
     */
    public static final Color highlightColor;
    public static final Color pinkColor;
    /**
     * Minimum width of the plugin list in pixels, already scaled for the current UI scale.
     */
    public static final int listWidth;
    /**
     * One prebuilt detail panel per entry, filled once in the constructor; showPanel only reads
     * from it.
     */
    private final Map<PluginDescriptorInfo, JPanel> panelsByItem;
    /**
     * Single shared entry compared by identity (==) in the selection listener, so only this exact
     * instance opens the check-box form.
     */
    public static final PluginDescriptorInfo placeholderItem;
    private final PluginListModel listModel;
    final PluginController controller;
    final StatusSink statusSink;
    /**
     * Assigned before panelsByItem, and the selection listener reads both, so the initial
     * selection made later in the constructor finds both ready.
     */
    final JList<PluginDescriptorInfo> pluginList;
    /**
     * Horizontal box whose only child is the panel currently shown; each swap removes all children
     * first.
     */
    private final Box detailBox;
    /**
     * Passed unchanged to every PluginDetailPanel built by createDetailPanel.
     */
    private final boolean compact;
    /**
     * Encoded string entries filled by the static initializer; decodeString uses an index into it
     * to look up an entry.
     */
    private static final String[] stringTable;
    /**
     * Decoded, interned strings at the same indexes as stringTable, filled on first use so each
     * entry is decoded only once.
     */
    private static final String[] stringCache;

    /**
     * The order of steps matters: the controller, compact flag and list model must be set before
     * createPanelMap, because createDetailPanel reads them from this. The selection listener must
     * be added before the initial selection so that the selection puts a panel into the detail
     * box. updateStatus runs last, once the model and status sink exist.
     */
    public PluginChooserPanel(PluginController controller, StatusSink statusSink, int keyHigh, int keyMid, boolean compact, short keyLow) {
        super(new BorderLayout());
        // Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow instead
        // of being wrapped.
        try {
        // The key is packed into the int/int/short parameters and derived keys are split the same way for callees.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // Each callee gets its own derived key, made by XOR-ing the packed key with a fixed
        // constant.
        long modelKey = key ^ 0x4ca8a68c5de0L;
        long placeholderKey = key ^ 0x143dfb3feb07L;
        long rendererKey = key ^ 0x4d9dcf59c68aL;
        long listKey = key ^ 0x1eb3afc37dd8L;
        long panelMapKey = key ^ 0x3252eadfebaaL;
        long progressKey = key ^ 0x739a3ff94212L;
        long statusKey = key ^ 0x3dd301687c60L;
        long listenerKey = key ^ 0x54b672bcd9d9L;
        long controllerKey = key ^ 0x2ea799fceeeeL;
        this.detailBox = Box.createHorizontalBox();
        this.controller = controller;
        this.statusSink = statusSink;
        this.compact = compact;
        // A long key is split back into the int/int/short form: bits 32–63, bits 16–31 and bits
        // 0–15. For example, 0x0000000100020003 gives keyHigh 1, keyMid 2 and keyLow 3.
        this.listModel = new PluginListModel((int) (modelKey >>> 32), (int) (modelKey << 32 >>> 48), (short) (int) (modelKey << 48 >>> 48), controller);
        // The same filter that buildSelectionPanel later uses to list check boxes; it returns a
        // list even when nothing matches.
        List<IdeaPluginDescriptor> disabledPlugins = getDisabledPlugins();
        Object[] emptyArguments = ReflectionHelper.noArguments();
        Method emptyCheck = ReflectionHelper.findMethod(-7536501507758376232L, key);
        // A no-argument method is looked up through ReflectionHelper and called on the
        // disabled-plugin list. Only when its Boolean result is false is the placeholder entry
        // added to the model.
        if (!(Boolean) invokeMethod(emptyCheck, disabledPlugins, emptyArguments)) {
            this.listModel.addItem(placeholderKey, placeholderItem);
        }

        // Built after the placeholder may have been added, so the width measured from the model's
        // first row already covers every entry added so far.
        this.pluginList = this.createPluginList(this.listModel, (int) (listKey >>> 32), new PluginListCellRenderer(rendererKey, controller), (int) (listKey << 32 >>> 48), (short) (int) (listKey << 48 >>> 48));
        LoginController loginController = new DefaultLoginController(controller.getContext(), LoginSource.OTHER);
        // Every detail panel shares this one login controller; the same controller gets two
        // listeners at the end of the constructor.
        this.panelsByItem = this.createPanelMap(controller, (int) (panelMapKey >>> 32), (int) (panelMapKey << 32 >>> 48), (short) (int) (panelMapKey << 48 >>> 48), loginController);
        JScrollPane scrollPane = new JBScrollPane(this.pluginList);
        scrollPane.setBorder(null);
        // 31 is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, so the list never scrolls
        // sideways.
        scrollPane.setHorizontalScrollBarPolicy(31);
        // The progress panel is transparent so the list background set just below shows through
        // it.
        ProgressPanel progressPanel = new ProgressPanel(loginController, progressKey);
        progressPanel.setOpaque(false);
        progressPanel.setBorder(JBUI.Borders.empty(10));
        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.setBackground(UIUtil.getListBackground());
        // Layout constraints for the scroll pane and the progress panel come from decodeString.
        listPanel.add(scrollPane, decodeString(423356100 - 24337, 423356100 + 3755, (int) key));
        listPanel.add(progressPanel, decodeString(423356100 - 24338, 423356100 + 3301, (int) key));
        // Fires on every selection change, including the programmatic ones made in this
        // constructor.
        this.pluginList.addListSelectionListener((event) -> {
            long seed = 58379769710235L;
            PluginDescriptorInfo selected = this.pluginList.getSelectedValue();
            // A cleared selection is replaced by the first row. That causes one more event, which
            // then takes one of the other branches when the model has rows.
            if (selected == null) {
                this.pluginList.setSelectedIndex(0);
            } else if (selected == placeholderItem) {
                this.buildSelectionPanel(seed ^ 0x4ae824c55985L);
            } else {
                // Relies on every selectable entry other than the placeholder having a panel in
                // panelsByItem, that is, on it being the primary item or one of
                // controller.getItems().
                this.showPanel(seed ^ 0x1b170291c230L, selected);
            }

        });
        // A one-pixel line only on the left edge separates the detail area from the list.
        this.detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
        this.add(listPanel, decodeString(423356100 - 24339, -423356100 - -8416, (int) key));
        this.add(this.detailBox, decodeString(423356100 - 24340, -423356100 - 3674, (int) key));
        // Restores the controller's remembered selection and scrolls it into view; without one,
        // the first row is selected.
        PluginDescriptorInfo selectedItem = controller.getSelectedItem();
        if (selectedItem == null) {
            this.pluginList.setSelectedIndex(0);
        } else {
            this.pluginList.setSelectedValue(selectedItem, true);
        }

        // Gives the status sink its first warning flag and text before any detail panel reports a
        // change.
        this.updateStatus(statusKey);
        attachListener(listenerKey, loginController);
        // Besides the ControllerListener added by attachListener, the login controller also gets a
        // PanelListener tied to this panel and the controller.
        loginController.addListener(new PanelListener(this, controller), controllerKey);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a form with one check box per disabled plugin that has a product code, followed by a
     * button. The check boxes list and the plugins list are filled in the same order, so
     * EnablePluginsListener can pair them by position. The key is used only to look up the form's
     * message strings.
     */
    private void buildSelectionPanel(long key) {
        List<IdeaPluginDescriptor> plugins = getDisabledPlugins();
        List<JBCheckBox> checkBoxes = new ArrayList<>();
        // The button label is a message key resolved by decodeString and then localized by
        // Text.message.
        JButton button = new JButton(Text.message(decodeString(-1112915370 - -(char) -29397, -1112915370 - -(char) -17252, (int) key)));
        // Enables the button only while at least one check box is selected.
        Runnable updateButton = () -> {
            Iterator<JBCheckBox> iterator = checkBoxes.iterator();

            while (iterator.hasNext()) {
                JBCheckBox checkBox = iterator.next();
                if (checkBox.isSelected()) {
                    button.setEnabled(true);
                    return;
                }
            }

            button.setEnabled(false);
        };
        // Each check box shows the plugin's name with its 16×16 logo, and re-checks the button
        // state whenever it changes.
        plugins.forEach((plugin) -> {
            JBCheckBox checkBox = new JBCheckBox(plugin.getName());
            checkBoxes.add(checkBox);
            checkBox.setTextIcon(PluginLogoApi.getIcon(plugin, 16, 16, null));
            checkBox.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
            checkBox.addChangeListener((event) -> updateButton.run());
        });
        // Sets the starting state: with no check box selected, or no disabled plugins at all, the
        // button starts disabled.
        updateButton.run();
        button.addActionListener(new EnablePluginsListener(this, plugins, checkBoxes));
        JPanel panel = new JPanel();
        // Axis 1 is BoxLayout.Y_AXIS, so the label, the check boxes and the button stack
        // vertically in that order.
        panel.setLayout(new BoxLayout(panel, 1));
        panel.add(new JLabel(Text.message(decodeString(-1112915370 - -(char) -29398, 1112915370 - 32337, (int) key))));
        checkBoxes.forEach((checkBox) -> panel.add(checkBox));
        panel.add(button);
        panel.setBorder(JBUI.Borders.empty(16));
        // The swap is queued on the Swing event thread rather than done inline as in showPanel.
        // The nested simple panels pin the form to the top-left corner instead of stretching it.
        SwingUtilities.invokeLater(() -> {
            this.detailBox.removeAll();
            this.detailBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
            this.detailBox.revalidate();
            this.detailBox.repaint();
        });
    }

    @NotNull
    private static List<IdeaPluginDescriptor> getDisabledPlugins() {
        // Keeps only plugins that are disabled and have a non-null product code; the result may be
        // empty but is never null.
        return ContainerUtil.filter(PluginManager.getPlugins(), (plugin) -> !plugin.isEnabled() && plugin.getProductCode() != null);
    }

    /**
     * The list is built in one of two ways: as a JBList with expandable rows when an IDE
     * application exists, otherwise as a plain JList with a tooltip listener. Either way its width
     * is fixed to the larger of listWidth and the first row's preferred width.
     */
    private JList createPluginList(PluginListModel model, int keyHigh, PluginListCellRenderer renderer, int keyMid, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long itemKey = key ^ 0x78d0e8c31039L;
        long rendererKey = key ^ 0x7a46ec1a11efL;
        boolean hasApplication = ApplicationManager.getApplication() != null;
        // ApplicationManager.getApplication() returns null outside a running IDE application, for
        // example when the panel is built on its own.
        JList list = hasApplication ? new JBList(model) : new JList(model);
        list.setCellRenderer(renderer);
        // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedValue in the listener always
        // refers to exactly one entry.
        list.setSelectionMode(0);
        int width = listWidth;
        // Only the first row is measured. For example, if it prefers 310 px and listWidth is 250,
        // the width is 310; if it prefers 200, it stays 250; an empty model also keeps 250.
        if (model.getSize() > 0) {
            Component component = renderer.createRendererComponent(list, model.getItem(0, itemKey), rendererKey, 0, false, false);
            width = Integer.max(listWidth, component.getPreferredSize().width);
        }

        // The chosen width is written into both the maximum and the preferred size, leaving their
        // heights unchanged, so the list keeps that width.
        Dimension maximumSize = list.getMaximumSize();
        maximumSize.width = width;
        list.setMaximumSize(maximumSize);
        Dimension preferredSize = list.getPreferredSize();
        preferredSize.width = width;
        list.setPreferredSize(preferredSize);
        // JBList shows truncated rows in full on hover, so the tooltip listener is only needed for
        // the plain JList.
        if (hasApplication) {
            ((JBList) list).setExpandableItemsEnabled(true);
            return list;
        }

        // The listener gets the list and its model, so it can look up the row under the mouse.
        list.addMouseMotionListener(new TooltipMouseMotionListener(this, list, model));
        return list;
    }

    /**
     * Left empty; the detail panels are disposed through Disposer as children of this panel.
     */
    public void dispose() {
    }

    /**
     * Adds a ControllerListener that holds only the login controller, with a key derived from the
     * given one.
     */
    private static void attachListener(long key, LoginController loginController) {
        loginController.addListener(new ControllerListener(loginController), key ^ 0x7a11eb403737L);
    }

    @Nullable
    public JComponent getSelectedDetail() {
        // Returns the focus component only when the box holds a PluginDetailPanel. It returns null
        // when the box is empty or when it holds the check-box form from buildSelectionPanel.
        return this.detailBox.getComponentCount() > 0 ? (this.detailBox.getComponent(0) instanceof PluginDetailPanel ? ((PluginDetailPanel) this.detailBox.getComponent(0)).getFocusComponent() : null) : null;
    }

    /**
     * Builds a panel for the primary item first, then one for each of controller.getItems(). If
     * the primary item also appears among the items, the later put replaces its panel in the map,
     * and both panels stay registered with Disposer.
     */
    private Map<PluginDescriptorInfo, JPanel> createPanelMap(PluginController controller, int keyHigh, int keyMid, short keyLow, LoginController loginController) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long panelKey = key ^ 0x2d2db152473aL;
        HashMap<PluginDescriptorInfo, JPanel> panels = new HashMap<>();
        PluginDescriptorInfo primaryItem = controller.getPrimaryItem();
        if (primaryItem != null) {
            panels.put(primaryItem, this.createDetailPanel((int) (panelKey >>> 32), (int) (panelKey << 32 >>> 48), (short) (int) (panelKey << 48 >>> 48), primaryItem, this.controller, loginController));
        }

        // The key for each item's panel comes from a fixed seed inside the lambda rather than from
        // panelKey.
        controller.getItems().forEach((item) -> {
            long seed = 85185212828680L;
            long itemKey = seed ^ 0x18a9f8eff7b0L;
            panels.put(item, this.createDetailPanel((int) (itemKey >>> 32), (int) (itemKey << 32 >>> 48), (short) (int) (itemKey << 48 >>> 48), item, this.controller, loginController));
        });
        return panels;
    }

    /**
     * Builds one detail panel and wires it to this panel. It is registered for disposal, connected
     * to the shared list model, and given two listeners: one refreshes the status line on every
     * change, the other is a PluginSelectionListener for this panel.
     */
    private JPanel createDetailPanel(int keyHigh, int keyMid, short keyLow, PluginDescriptorInfo item, PluginController controller, LoginController loginController) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long panelKey = key ^ 0x185b458f47ceL;
        long listenerKey = key ^ 0x7ae0c7c574e3L;
        String message;
        // Identity comparison: only the exact instance the controller reports as selected gets the
        // controller's selection message; every other panel gets null.
        if (controller.getSelectedItem() == item) {
            message = controller.getSelectionMessage();
        } else {
            message = null;
        }

        PluginDetailPanel detailPanel = new PluginDetailPanel(item, controller, loginController, panelKey, message, this.compact);
        // Makes the detail panel a child of this Disposable, so disposing this panel also disposes
        // it.
        Disposer.register(this, detailPanel);
        detailPanel.setListModel(this.listModel, listenerKey);
        // Runs updateStatus with a key made from two constants, whatever the change was.
        detailPanel.addListener((changed) -> this.updateStatus(0x1e41aa315fefL ^ 0x693db262b4a7L), listenerKey);
        detailPanel.addListener(new PluginSelectionListener(this), listenerKey);
        // Setting the minimum size to the preferred size keeps the horizontal detail box from
        // shrinking the panel below its natural size.
        detailPanel.setMinimumSize(detailPanel.getPreferredSize());
        return detailPanel;
    }

    /**
     * Replaces the detail box content with the prebuilt panel for the item. The key is not used.
     */
    private void showPanel(long key, PluginDescriptorInfo item) {
        JPanel panel = this.panelsByItem.get(item);
        this.detailBox.removeAll();
        this.detailBox.add(panel);
        this.detailBox.revalidate();
        this.detailBox.repaint();
    }

    /**
     * Recomputes the status in three steps: first the warning flag, then an early return when no
     * warning is needed, then a summary text. The summary counts active and pending entries among
     * the collected items. Every collection call goes through methods looked up by
     * ReflectionHelper from numeric ids and run by invokeMethod.
     */
    private void updateStatus(long key) {
        try {
        long collectKey = key ^ 0x3c29ada3a981L;
        long warningKey = key ^ 0x5a9bb87bb1adL;
        PluginDescriptorInfo primaryItem = this.controller.getPrimaryItem();
        // Starts true, so with no primary item the warning is always shown.
        boolean missing = true;
        if (primaryItem != null) {
            // Collected with onlyAvailable false, so only entries whose info has no asset record
            // are included.
            Set<PluginDescriptorInfo> unlisted = this.collectItems(false, collectKey);
            Object[] arguments = ReflectionHelper.arguments(primaryItem);
            Method method = ReflectionHelper.findMethod(-1504885269144947536L, key);
            // The looked-up method is called on that set with the primary item as its only
            // argument; a true result clears the warning.
            missing = !(Boolean) invokeMethod(method, unlisted, arguments);
        }

        // The warning flag is pushed before any early return, so the sink always gets the current
        // value.
        this.statusSink.setWarningVisible(missing, warningKey);
        // Collected with onlyAvailable true: entries with no asset record plus those whose record
        // is available.
        Set<PluginDescriptorInfo> items = this.collectItems(true, collectKey);
        if (primaryItem != null && !missing) {
            Object[] arguments = ReflectionHelper.arguments(primaryItem);
            Method method = ReflectionHelper.findMethod(-1503754473796377568L, key);
            invokeMethod(method, items, arguments);
        }

        // Without a warning, the status text is left as it was.
        if (!missing) {
            return;
        }

        Object[] emptyArguments = ReflectionHelper.noArguments();
        Method emptyCheck = ReflectionHelper.findMethod(-1510385879736924098L, key);
        // A no-argument method on the collected set returns a Boolean; when it is true, the method
        // returns without setting new text.
        if ((Boolean) invokeMethod(emptyCheck, items, emptyArguments)) {
            return;
        }

        // Entries whose plugin info is null are counted in neither total.
        int pendingCount = 0;
        int activeCount = 0;
        Object[] iteratorArguments = ReflectionHelper.noArguments();
        Method iteratorMethod = ReflectionHelper.findMethod(-1479056124120246931L, key);
        // The iterator and its step calls are also looked up through ReflectionHelper, then cast
        // to Iterator and PluginDescriptorInfo.
        Iterator iterator = (Iterator) invokeMethod(iteratorMethod, items, iteratorArguments);

        while (true) {
            Object[] hasNextArguments = ReflectionHelper.noArguments();
            Method hasNextMethod = ReflectionHelper.findMethod(-1484189791267239367L, key);
            if (!(Boolean) invokeMethod(hasNextMethod, iterator, hasNextArguments)) {
                break;
            }

            Object[] nextArguments = ReflectionHelper.noArguments();
            Method nextMethod = ReflectionHelper.findMethod(-1483991715559152845L, key);
            PluginDescriptorInfo item = (PluginDescriptorInfo) invokeMethod(nextMethod, iterator, nextArguments);
            PluginInfo info = this.controller.getPluginInfo(item);
            if (info != null) {
                if (info.isActive()) {
                    activeCount++;
                } else {
                    pendingCount++;
                }
            }
        }

        StatusSink sink = this.statusSink;
        String text;
        // Pending entries take priority. For example, with one active and two inactive entries the
        // pending message is formatted with 2; with three active entries the other message is
        // formatted with 3.
        if (pendingCount > 0) {
            text = Text.formatMessage(decodeString(408151980 + 5161, 408151980 - 10261, (int) key), Integer.valueOf(pendingCount));
        } else {
            text = Text.formatMessage(decodeString(408151980 + 5160, -408151980 - 1756, (int) key), Integer.valueOf(activeCount));
        }

        sink.setStatusText(text);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Walks the list model by index and keeps entries that have plugin info and meet the
     * asset-record rule below. Each kept entry is added to the set through a method looked up by
     * ReflectionHelper, with the entry as its argument.
     */
    private Set<PluginDescriptorInfo> collectItems(boolean onlyAvailable, long key) {
        try {
        long itemKey = key ^ 0x6799ebcbb800L;
        // The set is created only when the first matching entry is found.
        HashSet<PluginDescriptorInfo> items = null;
        int size = this.listModel.getSize();

        for (int index = 0; index < size; ++index) {
            PluginDescriptorInfo item = this.listModel.getItem(index, itemKey);
            PluginInfo info = this.controller.getPluginInfo(item);
            if (info != null) {
                AssetRecord record = info.getAssetRecord();
                // Items without a record are always collected; others only when requested and available.
                if (record == null || onlyAvailable && record.isAvailable()) {
                    if (items == null) {
                        items = new HashSet<>();
                    }

                    Object[] arguments = ReflectionHelper.arguments(item);
                    Method method = ReflectionHelper.findMethod(4800794432176981802L, key);
                    invokeMethod(method, items, arguments);
                }
            }
        }

        // When nothing matched, Collections.emptySet() is returned; that set is immutable.
        return items == null ? Collections.emptySet() : items;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Invokes a method resolved by ReflectionHelper and rethrows the original exception unchanged.
    private static Object invokeMethod(Method method, Object target, Object[] arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // The reflective wrapper is unwrapped here, so callers see the called method's own
            // exception.
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the cached string for a table slot, decoding it on first use. The slot comes from
     * indexSeed and key; the decoding key comes from keySeed and key. An empty slot returns an
     * empty string and is never cached.
     */
    private static String decodeString(int indexSeed, int keySeed, int key) {
        // Only the low 16 bits pick the slot. For example, indexSeed 0x1234 and key 1 give 0x1234
        // ^ 1 ^ 0x109b = 0x02AE, which is slot 686.
        int index = (indexSeed ^ key ^ 0x109b) & 0xffff;
        if (stringTable[index] == null) return "";
        if (stringCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int shift;
            // The low byte of the entry's first character selects a shift from a fixed 256-way
            // table; the default case covers 255.
            switch (chars[0] & 0xff) {
                case 0: shift = 22; break;
                case 1: shift = 233; break;
                case 2: shift = 7; break;
                case 3: shift = 12; break;
                case 4: shift = 93; break;
                case 5: shift = 199; break;
                case 6: shift = 169; break;
                case 7: shift = 220; break;
                case 8: shift = 170; break;
                case 9: shift = 10; break;
                case 10: shift = 219; break;
                case 11: shift = 184; break;
                case 12: shift = 3; break;
                case 13: shift = 98; break;
                case 14: shift = 201; break;
                case 15: shift = 235; break;
                case 16: shift = 189; break;
                case 17: shift = 121; break;
                case 18: shift = 181; break;
                case 19: shift = 221; break;
                case 20: shift = 26; break;
                case 21: shift = 80; break;
                case 22: shift = 35; break;
                case 23: shift = 118; break;
                case 24: shift = 90; break;
                case 25: shift = 109; break;
                case 26: shift = 120; break;
                case 27: shift = 43; break;
                case 28: shift = 117; break;
                case 29: shift = 212; break;
                case 30: shift = 245; break;
                case 31: shift = 226; break;
                case 32: shift = 163; break;
                case 33: shift = 243; break;
                case 34: shift = 18; break;
                case 35: shift = 231; break;
                case 36: shift = 106; break;
                case 37: shift = 174; break;
                case 38: shift = 89; break;
                case 39: shift = 160; break;
                case 40: shift = 227; break;
                case 41: shift = 218; break;
                case 42: shift = 16; break;
                case 43: shift = 225; break;
                case 44: shift = 150; break;
                case 45: shift = 136; break;
                case 46: shift = 229; break;
                case 47: shift = 250; break;
                case 48: shift = 0; break;
                case 49: shift = 191; break;
                case 50: shift = 77; break;
                case 51: shift = 44; break;
                case 52: shift = 247; break;
                case 53: shift = 104; break;
                case 54: shift = 251; break;
                case 55: shift = 223; break;
                case 56: shift = 162; break;
                case 57: shift = 126; break;
                case 58: shift = 161; break;
                case 59: shift = 116; break;
                case 60: shift = 215; break;
                case 61: shift = 91; break;
                case 62: shift = 39; break;
                case 63: shift = 38; break;
                case 64: shift = 217; break;
                case 65: shift = 73; break;
                case 66: shift = 224; break;
                case 67: shift = 232; break;
                case 68: shift = 13; break;
                case 69: shift = 195; break;
                case 70: shift = 31; break;
                case 71: shift = 21; break;
                case 72: shift = 240; break;
                case 73: shift = 131; break;
                case 74: shift = 5; break;
                case 75: shift = 140; break;
                case 76: shift = 196; break;
                case 77: shift = 63; break;
                case 78: shift = 200; break;
                case 79: shift = 42; break;
                case 80: shift = 152; break;
                case 81: shift = 55; break;
                case 82: shift = 128; break;
                case 83: shift = 228; break;
                case 84: shift = 79; break;
                case 85: shift = 1; break;
                case 86: shift = 139; break;
                case 87: shift = 185; break;
                case 88: shift = 166; break;
                case 89: shift = 88; break;
                case 90: shift = 96; break;
                case 91: shift = 197; break;
                case 92: shift = 208; break;
                case 93: shift = 129; break;
                case 94: shift = 158; break;
                case 95: shift = 143; break;
                case 96: shift = 71; break;
                case 97: shift = 206; break;
                case 98: shift = 92; break;
                case 99: shift = 86; break;
                case 100: shift = 72; break;
                case 101: shift = 34; break;
                case 102: shift = 237; break;
                case 103: shift = 110; break;
                case 104: shift = 149; break;
                case 105: shift = 107; break;
                case 106: shift = 81; break;
                case 107: shift = 2; break;
                case 108: shift = 141; break;
                case 109: shift = 19; break;
                case 110: shift = 151; break;
                case 111: shift = 52; break;
                case 112: shift = 147; break;
                case 113: shift = 165; break;
                case 114: shift = 213; break;
                case 115: shift = 234; break;
                case 116: shift = 122; break;
                case 117: shift = 178; break;
                case 118: shift = 242; break;
                case 119: shift = 124; break;
                case 120: shift = 45; break;
                case 121: shift = 9; break;
                case 122: shift = 28; break;
                case 123: shift = 230; break;
                case 124: shift = 114; break;
                case 125: shift = 97; break;
                case 126: shift = 248; break;
                case 127: shift = 133; break;
                case 128: shift = 75; break;
                case 129: shift = 203; break;
                case 130: shift = 48; break;
                case 131: shift = 56; break;
                case 132: shift = 61; break;
                case 133: shift = 4; break;
                case 134: shift = 59; break;
                case 135: shift = 171; break;
                case 136: shift = 14; break;
                case 137: shift = 211; break;
                case 138: shift = 119; break;
                case 139: shift = 83; break;
                case 140: shift = 255; break;
                case 141: shift = 254; break;
                case 142: shift = 134; break;
                case 143: shift = 159; break;
                case 144: shift = 25; break;
                case 145: shift = 125; break;
                case 146: shift = 99; break;
                case 147: shift = 190; break;
                case 148: shift = 123; break;
                case 149: shift = 58; break;
                case 150: shift = 188; break;
                case 151: shift = 214; break;
                case 152: shift = 157; break;
                case 153: shift = 187; break;
                case 154: shift = 23; break;
                case 155: shift = 176; break;
                case 156: shift = 146; break;
                case 157: shift = 69; break;
                case 158: shift = 175; break;
                case 159: shift = 62; break;
                case 160: shift = 156; break;
                case 161: shift = 24; break;
                case 162: shift = 202; break;
                case 163: shift = 164; break;
                case 164: shift = 68; break;
                case 165: shift = 155; break;
                case 166: shift = 66; break;
                case 167: shift = 168; break;
                case 168: shift = 246; break;
                case 169: shift = 183; break;
                case 170: shift = 113; break;
                case 171: shift = 67; break;
                case 172: shift = 192; break;
                case 173: shift = 210; break;
                case 174: shift = 36; break;
                case 175: shift = 70; break;
                case 176: shift = 37; break;
                case 177: shift = 127; break;
                case 178: shift = 193; break;
                case 179: shift = 11; break;
                case 180: shift = 145; break;
                case 181: shift = 85; break;
                case 182: shift = 100; break;
                case 183: shift = 198; break;
                case 184: shift = 57; break;
                case 185: shift = 17; break;
                case 186: shift = 53; break;
                case 187: shift = 84; break;
                case 188: shift = 177; break;
                case 189: shift = 115; break;
                case 190: shift = 148; break;
                case 191: shift = 173; break;
                case 192: shift = 6; break;
                case 193: shift = 27; break;
                case 194: shift = 167; break;
                case 195: shift = 132; break;
                case 196: shift = 32; break;
                case 197: shift = 194; break;
                case 198: shift = 182; break;
                case 199: shift = 216; break;
                case 200: shift = 105; break;
                case 201: shift = 54; break;
                case 202: shift = 135; break;
                case 203: shift = 253; break;
                case 204: shift = 111; break;
                case 205: shift = 154; break;
                case 206: shift = 51; break;
                case 207: shift = 40; break;
                case 208: shift = 236; break;
                case 209: shift = 144; break;
                case 210: shift = 249; break;
                case 211: shift = 138; break;
                case 212: shift = 186; break;
                case 213: shift = 87; break;
                case 214: shift = 209; break;
                case 215: shift = 49; break;
                case 216: shift = 74; break;
                case 217: shift = 142; break;
                case 218: shift = 60; break;
                case 219: shift = 29; break;
                case 220: shift = 130; break;
                case 221: shift = 50; break;
                case 222: shift = 33; break;
                case 223: shift = 241; break;
                case 224: shift = 15; break;
                case 225: shift = 137; break;
                case 226: shift = 179; break;
                case 227: shift = 65; break;
                case 228: shift = 180; break;
                case 229: shift = 8; break;
                case 230: shift = 153; break;
                case 231: shift = 112; break;
                case 232: shift = 64; break;
                case 233: shift = 78; break;
                case 234: shift = 82; break;
                case 235: shift = 244; break;
                case 236: shift = 20; break;
                case 237: shift = 30; break;
                case 238: shift = 205; break;
                case 239: shift = 94; break;
                case 240: shift = 238; break;
                case 241: shift = 76; break;
                case 242: shift = 41; break;
                case 243: shift = 101; break;
                case 244: shift = 204; break;
                case 245: shift = 46; break;
                case 246: shift = 103; break;
                case 247: shift = 108; break;
                case 248: shift = 47; break;
                case 249: shift = 252; break;
                case 250: shift = 95; break;
                case 251: shift = 207; break;
                case 252: shift = 239; break;
                case 253: shift = 172; break;
                case 254: shift = 222; break;
                default: shift = 102; break;
            }

            // The low byte of keySeed ^ key feeds the even-position key, and the next byte feeds
            // the odd-position key.
            int mixed = keySeed ^ key;
            // The subtraction wraps into 0..255. For example, a low byte of 5 with a shift of 40
            // gives -35, which becomes 221.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate rolling keys fed by the decoded characters.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits, then XOR-ed with the decoded
                    // character. For example, key 16 and character 65 give (2 | 512) ^ 65 = 579,
                    // which is masked to 67.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }

            // The string is interned and cached, so later calls for the same slot return the same
            // instance without decoding again.
            stringCache[index] = new String(chars).intern();
        }

        return stringCache[index];
    }

    /**
     * The unchecked cast to T is erased at run time, so any Throwable, checked ones included,
     * leaves this method as it is. The RuntimeException return type lets callers write throw
     * sneakyThrow(e) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // This seed supplies both the key for the placeholder entry and the keys passed to
        // decodeString below.
        long seed = 58078600264030L;
        long itemKey = seed ^ 0x5a6c3abaab49L;
        String[] table = new String[14];
        int count = 0;
        // Two packed segments: each chunk is preceded by its length, the first length is given.
        String data = "";
        int chunkLength = 6;
        int mask = 23;
        boolean lastSegment = false;
        int position = -1;
        while (true) {
            if (data.isEmpty()) break;
            position++;
            // position is advanced past the length character just read, or from -1 to 0 for the
            // first chunk, before each chunk is cut out.
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int step;
                switch (index % 7) {
                    case 0: step = 98; break;
                    case 1: step = 127; break;
                    case 2: step = 67; break;
                    case 3: step = 41; break;
                    case 4: step = 113; break;
                    case 5: step = 16; break;
                    default: step = 111; break;
                }
                // Each character is XOR-ed with the segment mask combined with one of seven step
                // values, picked by its index modulo 7.
                chars[index] = (char) (chars[index] ^ (mask ^ step));
                index++;
            } while (index < chars.length);

            table[count++] = new String(chars).intern();
            position += chunkLength;
            // While data remains in the current segment, the character after the chunk gives the
            // next chunk's length.
            if (position < data.length()) {
                chunkLength = data.charAt(position);
                continue;
            }

            if (lastSegment) {
                break;
            }

            // After the first segment ends, the loop switches to the second segment with a new
            // first length and mask, then stops when that one ends too.
            data = "";
            chunkLength = 14;
            mask = 87;
            lastSegment = true;
            position = -1;
        }

        // The cache has the same 14 slots as the table, matching the indexes decodeString uses.
        stringTable = table;
        stringCache = new String[14];
        // Looks up a named theme color, falling back to a JBColor built from an RGB value in light
        // themes and DarculaColors.RED in dark ones.
        highlightColor = JBColor.namedColor(decodeString(2052425130 + (char) -7133, -2052425130 + -(char) -30327, (int) seed), new JBColor(new Color(13050413), DarculaColors.RED));
        pinkColor = JBColor.PINK;
        // JBUI.scale multiplies 250 by the UI scale factor, so at 2x scaling the width becomes
        // 500.
        listWidth = JBUI.scale(250);
        // Built once from two decoded strings and a key derived from the seed, so one instance is
        // shared by every panel.
        placeholderItem = PluginDescriptorInfo.create(decodeString(2052425130 + (char) -7134, -2052425130 + -(char) -23227, (int) seed), decodeString(2052425130 + (char) -7131, -2052425130 + -(char) -8929, (int) seed), itemKey);
    }
}
