package com.j.D.j.n.notifications;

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
import com.plugin.common.model.AssetEntry;
import com.plugin.manager.core.ActionContext;
import com.plugin.manager.core.Localizer;
import com.plugin.manager.core.PluginItemDetails;
import com.galmeza.consent.ItemBinder;
import com.galmeza.consent.Owner;
import com.norrivex.task.Listener;
import com.norrivex.task.ReflectionHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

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

public final class PluginSelectionPanel extends JPanel implements Disposable {
    static final Color warnColor;
    static final Color pinkColor;
    public static final int preferredWidth;
    static final ActionContext placeholderPlugin;
    private final Map<ActionContext, JPanel> panelsByPlugin;
    private final PluginListModel listModel;
    final JList<ActionContext> pluginList;
    final PluginTree source;
    final StatusSink statusBar;
    private final Box contentBox;
    private static final String[] encoded;
    private static final String[] decoded;

    static {
        long seed = 41234604371292L;
        long placeholderKey = seed ^ 0x5b8e28dbf45bL;
        // Decodes the string table in chunks, each prefixed by its length
        String[] strings = new String[14];
        int count = 0;
        String data = "";
        int length = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        int xorKey = 126;
        int stage = -1;
        position++;
        String chunk = data.substring(position, position + chunkLength);
        while (true) {
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 126;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 10;
                        break;
                    case 4:
                        mask = 88;
                        break;
                    case 5:
                        mask = 46;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < length) {
                chunkLength = data.charAt(position);
                xorKey = stage == 0 ? 115 : 126;
            } else {
                if (stage == 0) {
                    break;
                }
                data = "";
                length = "".length();
                chunkLength = '\r';
                position = -1;
                xorKey = 115;
                stage = 0;
            }
            position++;
            chunk = data.substring(position, position + chunkLength);
        }
        encoded = strings;
        decoded = new String[14];
        warnColor = JBColor.namedColor(decode(1376628210 + 8915, -1376628210 - 1498, (int) seed),
                new JBColor(new Color(13050413), DarculaColors.RED));
        pinkColor = JBColor.PINK;
        preferredWidth = JBUI.scale(250);
        placeholderPlugin = ActionContext.create(decode(1376628210 + 8914, -1376628210 - -4120, (int) seed),
                decode(1376628210 + 8917, -1376628210 - 12540, (int) seed), placeholderKey);
    }

    public PluginSelectionPanel(PluginTree source, long key, StatusSink statusBar) {
        super(new BorderLayout());
        // All keys below are derived from the caller-supplied key
        long modelKey = key ^ 0x2c3d8a30b288L;
        int modelHigh = (int) (modelKey >>> 32);
        int modelLow = (int) (modelKey << 32 >>> 32);
        long addKey = key ^ 0x3ca57797f389L;
        long rendererKey = key ^ 0x4db71bad7be7L;
        long listKey = key ^ 0xf4cc417c057L;
        long panelsKey = key ^ 0x2558d8e33abeL;
        long buttonsKey = key ^ 0x2968255f3af1L;
        int buttonsHigh = (int) (buttonsKey >>> 32);
        int buttonsLow = (int) (buttonsKey << 32 >>> 32);
        long selectionKey = key ^ 0x77bafbd8a218L;
        long handlerKey = key ^ 0x5753c97a0b46L;
        long binderKey = key ^ 0x439d5c678004L;
        int binderHigh = (int) (binderKey >>> 32);
        int binderLow = (int) (binderKey << 32 >>> 32);
        int[] state = NotificationUtil.getState();

        try {
            this.contentBox = Box.createHorizontalBox();
            this.source = source;
            this.statusBar = statusBar;
            this.listModel = new PluginListModel(source, modelHigh, modelLow);
            JList<ActionContext> list = null;
            if (state != null) {
                List<IdeaPluginDescriptor> disabled = getDisabledPlugins();
                Object[] checkArgs = ReflectionHelper.noArgs();
                Method checkMethod = ReflectionHelper.findMethod(893230795871496122L, key);
                boolean result;
                try {
                    result = (Boolean) checkMethod.invoke(disabled, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!result) {
                    this.listModel.addItem(addKey, placeholderPlugin);
                }
                list = this.createList(this.listModel, listKey, new PluginListCellRenderer(rendererKey, source));
            }
            this.pluginList = list;

            ItemBinder binder = new Owner(source.getScope(), Listener.OTHER);
            this.panelsByPlugin = this.buildPanelMap(panelsKey, source, binder);
            JScrollPane scrollPane = new JBScrollPane(this.pluginList);
            scrollPane.setBorder(null);
            scrollPane.setHorizontalScrollBarPolicy(31);
            ButtonRow buttonRow = new ButtonRow(buttonsHigh, buttonsLow, binder);
            buttonRow.setOpaque(false);
            buttonRow.setBorder(JBUI.Borders.empty(10));
            JPanel listPanel = new JPanel(new BorderLayout());
            listPanel.setBackground(UIUtil.getListBackground());
            listPanel.add(scrollPane, decode(-1412410320 - 25212, -1412410320 + -(char) -16575, (int) key));
            listPanel.add(buttonRow, decode(-1412410320 - 25211, 1412410320 + (char) -32447, (int) key));
            this.pluginList.addListSelectionListener(event -> {
                long lambdaKey = 80479020379299L;
                long dialogKey = lambdaKey ^ 0x4ff77cdf662eL;
                int dialogHigh = (int) (dialogKey >>> 32);
                int dialogLow = (int) (dialogKey << 32 >>> 32);
                long showKey = lambdaKey ^ 0x742e4fb9d5f6L;
                int[] lambdaState = NotificationUtil.getState();
                ActionContext selected = pluginList.getSelectedValue();
                if (lambdaState != null && selected == null) {
                    pluginList.setSelectedIndex(0);
                    return;
                }

                if (selected == placeholderPlugin) {
                    this.showUpdateDialog(dialogHigh, dialogLow);
                    if (lambdaState != null) {
                        return;
                    }
                }

                this.showPanel(showKey, selected);
            });
            this.contentBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
            this.add(listPanel, decode(-1412410320 - 25210, -1412410320 + -(char) -28189, (int) key));
            this.add(this.contentBox, decode(-1412410320 - 25209, -1412410320 - 31304, (int) key));
            ActionContext initial = source.getInitialItem();
            if (state != null && initial == null) {
                this.pluginList.setSelectedIndex(0);
            } else {
                this.pluginList.setSelectedValue(initial, true);
            }

            this.updateSelection(selectionKey);
            registerHandler(binder, handlerKey);
            binder.addListener(binderHigh, new ListSelectionBinder(this, source), binderLow);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void showUpdateDialog(int high, int low) {
        try {
            long key = (long) high << 32 | (long) low << 32 >>> 32;
            List<IdeaPluginDescriptor> plugins = getDisabledPlugins();
            List<JBCheckBox> checkBoxes = new ArrayList<>();
            JButton enableButton = new JButton(Localizer.message(decode(2018215860 - 4252, -2018215860 - -16069, (int) key)));
            // Enables the button while at least one plugin is checked
            Runnable updateButton = () -> {
                try {
                    long runnableKey = 80424545985855L;
                    int[] runnableState = NotificationUtil.getState();
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.findMethod(-6533296762998653290L, runnableKey);
                    Iterator<?> iterator;
                    try {
                        iterator = (Iterator<?>) iteratorMethod.invoke(checkBoxes, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.findMethod(-6552731768194621552L, runnableKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.findMethod(-6552464965491203942L, runnableKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        JBCheckBox checkBox = (JBCheckBox) next;
                        if (runnableState == null) {
                            return;
                        }
                        if (checkBox.isSelected()) {
                            enableButton.setEnabled(true);
                            return;
                        }
                    }
                    enableButton.setEnabled(false);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
            plugins.forEach(descriptor -> {
                try {
                    long addKey = 16552062505849L;
                    JBCheckBox box = new JBCheckBox(descriptor.getName());
                    Object[] addArgs = ReflectionHelper.args(box);
                    Method addMethod = ReflectionHelper.findMethod(5986380902805317777L, addKey);
                    try {
                        addMethod.invoke(checkBoxes, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    box.setTextIcon(PluginLogoApi.getIcon(descriptor, 16, 16, null));
                    box.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
                    box.addChangeListener(changeEvent -> updateButton.run());
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            updateButton.run();
            enableButton.addActionListener(new EnablePluginsListener(this, plugins, checkBoxes));
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, 1));
            panel.add(new JLabel(Localizer.message(decode(2018215860 - 4251, -2018215860 - -3417, (int) key))));
            Object[] forEachArgs = ReflectionHelper.args((Consumer<JBCheckBox>) box -> panel.add(box));
            Method forEachMethod = ReflectionHelper.findMethod(-8437606291978932507L, key);
            try {
                forEachMethod.invoke(checkBoxes, forEachArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            panel.add(enableButton);
            panel.setBorder(JBUI.Borders.empty(16));
            SwingUtilities.invokeLater(() -> {
                this.contentBox.removeAll();
                this.contentBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
                this.contentBox.revalidate();
                this.contentBox.repaint();
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static List<IdeaPluginDescriptor> getDisabledPlugins() {
        return ContainerUtil.filter(PluginManager.getPlugins(), descriptor -> {
            int[] state = NotificationUtil.getState();
            return (state == null || !descriptor.isEnabled()) && descriptor.getProductCode() != null;
        });
    }

    private JList<ActionContext> createList(PluginListModel model, long key, PluginListCellRenderer renderer) {
        long itemKey = key ^ 0x79692ac68a01L;
        long rendererKey = key ^ 0x1eba2fbfd263L;
        int[] state = NotificationUtil.getState();
        boolean hasApplication = ApplicationManager.getApplication() != null;
        JList<ActionContext> list;
        if (hasApplication) {
            list = new JBList<>(model);
        } else {
            list = new JList<>(model);
        }

        list.setCellRenderer(renderer);
        list.setSelectionMode(0);
        int width = preferredWidth;
        for (int index = 0; index < model.getSize(); index++) {
            width = Integer.max(width, renderer.getRendererComponent(list, model.getItem(index, itemKey), rendererKey,
                    0, false, false).getPreferredSize().width);
            if (state == null) {
                break;
            }
        }

        Dimension maximumSize = list.getMaximumSize();
        maximumSize.width = width;
        list.setMaximumSize(maximumSize);
        Dimension preferredSize = list.getPreferredSize();
        preferredSize.width = width;
        if (state != null) {
            list.setPreferredSize(preferredSize);
            if (hasApplication) {
                ((JBList<?>) list).setExpandableItemsEnabled(true);
                return list;
            }
        }

        list.addMouseMotionListener(new ListMouseMotionHandler(this, list, model));
        return list;
    }

    public void dispose() {
    }

    private static void registerHandler(ItemBinder binder, long key) {
        long handlerKey = key ^ 0x14ce951d8b42L;
        binder.addListener((int) (handlerKey >>> 32), new ChangeHandler(binder), (int) (handlerKey << 32 >>> 32));
    }

    @Nullable
    public JComponent getCurrentPanel(long key) {
        long panelKey = key ^ 0x6a725211d776L;
        int[] state = NotificationUtil.getState();
        Component component = this.contentBox;
        if (state != null) {
            if (this.contentBox.getComponentCount() <= 0) {
                return null;
            }
            component = this.contentBox.getComponent(0);
            if (!(component instanceof PluginPanel)) {
                return null;
            }
        }
        return ((PluginPanel) component).getContentComponent(panelKey);
    }

    private Map<ActionContext, JPanel> buildPanelMap(long key, PluginTree tree, ItemBinder binder) {
        try {
            long panelKey = key ^ 0x5625e59a44a9L;
            Map<ActionContext, JPanel> map = new HashMap<>();
            int[] state = NotificationUtil.getState();
            ActionContext current = tree.getCurrentItem();
            if (state == null) {
                return map;
            }
            if (current != null) {
                Object[] putArgs = ReflectionHelper.args(current, this.createPluginPanel(panelKey, current, this.source, binder));
                Method putMethod = ReflectionHelper.findMethod(3941986906440328101L, key);
                try {
                    putMethod.invoke(map, putArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            tree.getItems().forEach(item -> {
                try {
                    long itemKey = 63512728362678L;
                    Object[] itemArgs = ReflectionHelper.args(item,
                            this.createPluginPanel(itemKey ^ 0x559fdcd5ac84L, item, this.source, binder));
                    Method itemPut = ReflectionHelper.findMethod(-2406677508871025784L, itemKey);
                    try {
                        itemPut.invoke(map, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            return map;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private JPanel createPluginPanel(long key, ActionContext item, PluginTree tree, ItemBinder binder) {
        long panelKey = key ^ 0x78b6e962ceccL;
        long listenerKey = key ^ 0x174529cbc86L;
        int[] state = NotificationUtil.getState();
        String message;
        if (state != null && tree.getInitialItem() != item) {
            message = null;
        } else {
            message = tree.getInitialMessage();
        }

        PluginPanel panel = new PluginPanel(item, panelKey, tree, binder, message);
        Disposer.register(this, panel);
        panel.addListener(listenerKey, this.listModel);
        panel.addListener(listenerKey, changedItem -> this.updateSelection(0x12de69920f60L ^ 0x7a45c67aa15dL));
        panel.addListener(listenerKey, new PluginSelectionSyncListener(this));
        panel.setMinimumSize(panel.getPreferredSize());
        return panel;
    }

    private void showPanel(long key, ActionContext item) {
        try {
            Map<ActionContext, JPanel> panels = this.panelsByPlugin;
            Object[] getArgs = ReflectionHelper.args(item);
            Method getMethod = ReflectionHelper.findMethod(4135801662121702129L, key);
            Object result;
            try {
                result = getMethod.invoke(panels, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JPanel panel = (JPanel) result;
            this.contentBox.removeAll();
            this.contentBox.add(panel);
            this.contentBox.revalidate();
            this.contentBox.repaint();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void updateSelection(long key) {
        try {
            long checkedKey = key ^ 0x392d0e2429c7L;
            long statusKey = key ^ 0x6e10b4090810L;
            int statusHigh = (int) (statusKey >>> 32);
            int statusLow = (int) (statusKey << 32 >>> 32);
            int[] state = NotificationUtil.getState();
            ActionContext current = this.source.getCurrentItem();
            boolean missing;
            if (current == null) {
                missing = true;
            } else {
                Set<ActionContext> checked = this.collectChecked(false, checkedKey);
                Object[] containsArgs = ReflectionHelper.args(current);
                Method containsMethod = ReflectionHelper.findMethod(-5878451535884398052L, key);
                boolean contained;
                try {
                    contained = (Boolean) containsMethod.invoke(checked, containsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                missing = state == null ? contained : !contained;
            }

            this.statusBar.setWarning(statusHigh, statusLow, missing);
            Set<ActionContext> activeItems = this.collectChecked(true, checkedKey);
            if (current != null && state != null && !missing) {
                Object[] addArgs = ReflectionHelper.args(current);
                Method addMethod = ReflectionHelper.findMethod(-5884160516219042667L, key);
                try {
                    addMethod.invoke(activeItems, addArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            int invalidCount = missing ? 1 : 0;
            if (state != null) {
                if (!missing) {
                    return;
                }
                Object[] emptyArgs = ReflectionHelper.noArgs();
                Method emptyMethod = ReflectionHelper.findMethod(-5872854228392972795L, key);
                boolean empty;
                try {
                    empty = (Boolean) emptyMethod.invoke(activeItems, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (empty) {
                    return;
                }
                invalidCount = 0;
            }

            int validCount = 0;
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorMethod = ReflectionHelper.findMethod(-5905324298764961999L, key);
            Iterator<?> iterator;
            try {
                iterator = (Iterator<?>) iteratorMethod.invoke(activeItems, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = ReflectionHelper.noArgs();
                Method hasNextMethod = ReflectionHelper.findMethod(-5903615950506060654L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    break;
                }
                Object[] nextArgs = ReflectionHelper.noArgs();
                Method nextMethod = ReflectionHelper.findMethod(-5903420408842785896L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ActionContext item = (ActionContext) next;
                PluginItemDetails details = this.source.getDetails(item);
                if (state == null) {
                    return;
                }
                if (details == null) {
                    continue;
                }
                if (details.isValid()) {
                    validCount++;
                    continue;
                }
                invalidCount++;
            }

            StatusSink sink = this.statusBar;
            String status;
            if (invalidCount > 0) {
                status = Localizer.message(decode(1343729640 - 23614, -1343729640 - -(char) -20926, (int) key),
                        invalidCount);
            } else {
                status = Localizer.message(decode(1343729640 - 23613, -1343729640 - -(char) -20891, (int) key),
                        validCount);
            }
            sink.setStatusText(status);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private Set<ActionContext> collectChecked(boolean includeActive, long key) {
        try {
            long itemKey = key ^ 0x38b21b2dc189L;
            int[] state = NotificationUtil.getState();
            Set<ActionContext> checked = null;
            int size = this.listModel.getSize();
            fallback:
            {
                for (int index = 0; index < size; index++) {
                    ActionContext item = this.listModel.getItem(index, itemKey);
                    PluginItemDetails details = this.source.getDetails(item);
                    if (state == null) {
                        break fallback;
                    }
                    if (details == null) {
                        continue;
                    }
                    AssetEntry asset = details.getAssetEntry();
                    // Items without an asset always count; others only when active ones are requested
                    if (asset != null && (!includeActive || !asset.isActive())) {
                        continue;
                    }
                    if (checked == null) {
                        checked = new HashSet<>();
                    }
                    Object[] addArgs = ReflectionHelper.args(item);
                    Method addMethod = ReflectionHelper.findMethod(-8669994285050841648L, key);
                    try {
                        addMethod.invoke(checked, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (state == null || checked != null) {
                    return checked;
                }
            }

            Object[] emptyArgs = ReflectionHelper.noArgs();
            Method emptyMethod = ReflectionHelper.findMethod(-8664129010242728234L, key);
            try {
                return (Set<ActionContext>) emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decode(int index, int mask, int key) {
        int slot = (index ^ key ^ 0xfffffd91) & 0xffff;
        if (decoded[slot] == null) {
            char[] chars = encoded[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 199;
                    break;
                case 1:
                    offset = 98;
                    break;
                case 2:
                    offset = 145;
                    break;
                case 3:
                    offset = 228;
                    break;
                case 4:
                    offset = 75;
                    break;
                case 5:
                    offset = 127;
                    break;
                case 6:
                    offset = 31;
                    break;
                case 7:
                    offset = 116;
                    break;
                case 8:
                    offset = 158;
                    break;
                case 9:
                    offset = 229;
                    break;
                case 10:
                    offset = 106;
                    break;
                case 11:
                    offset = 222;
                    break;
                case 12:
                    offset = 255;
                    break;
                case 13:
                    offset = 118;
                    break;
                case 14:
                    offset = 198;
                    break;
                case 15:
                    offset = 237;
                    break;
                case 16:
                    offset = 26;
                    break;
                case 17:
                    offset = 23;
                    break;
                case 18:
                    offset = 194;
                    break;
                case 19:
                    offset = 77;
                    break;
                case 20:
                    offset = 159;
                    break;
                case 21:
                    offset = 195;
                    break;
                case 22:
                    offset = 56;
                    break;
                case 23:
                    offset = 4;
                    break;
                case 24:
                    offset = 168;
                    break;
                case 25:
                    offset = 248;
                    break;
                case 26:
                    offset = 233;
                    break;
                case 27:
                    offset = 227;
                    break;
                case 28:
                    offset = 99;
                    break;
                case 29:
                    offset = 108;
                    break;
                case 30:
                    offset = 61;
                    break;
                case 31:
                    offset = 247;
                    break;
                case 32:
                    offset = 182;
                    break;
                case 33:
                    offset = 40;
                    break;
                case 34:
                    offset = 204;
                    break;
                case 35:
                    offset = 37;
                    break;
                case 36:
                    offset = 236;
                    break;
                case 37:
                    offset = 15;
                    break;
                case 38:
                    offset = 24;
                    break;
                case 39:
                    offset = 221;
                    break;
                case 40:
                    offset = 47;
                    break;
                case 41:
                    offset = 45;
                    break;
                case 42:
                    offset = 238;
                    break;
                case 43:
                    offset = 28;
                    break;
                case 44:
                    offset = 34;
                    break;
                case 45:
                    offset = 41;
                    break;
                case 46:
                    offset = 52;
                    break;
                case 47:
                    offset = 234;
                    break;
                case 48:
                    offset = 176;
                    break;
                case 49:
                    offset = 216;
                    break;
                case 50:
                    offset = 29;
                    break;
                case 51:
                    offset = 60;
                    break;
                case 52:
                    offset = 177;
                    break;
                case 53:
                    offset = 69;
                    break;
                case 54:
                    offset = 161;
                    break;
                case 55:
                    offset = 225;
                    break;
                case 56:
                    offset = 254;
                    break;
                case 57:
                    offset = 76;
                    break;
                case 58:
                    offset = 188;
                    break;
                case 59:
                    offset = 215;
                    break;
                case 60:
                    offset = 197;
                    break;
                case 61:
                    offset = 249;
                    break;
                case 62:
                    offset = 242;
                    break;
                case 63:
                    offset = 154;
                    break;
                case 64:
                    offset = 192;
                    break;
                case 65:
                    offset = 82;
                    break;
                case 66:
                    offset = 232;
                    break;
                case 67:
                    offset = 46;
                    break;
                case 68:
                    offset = 139;
                    break;
                case 69:
                    offset = 153;
                    break;
                case 70:
                    offset = 253;
                    break;
                case 71:
                    offset = 113;
                    break;
                case 72:
                    offset = 205;
                    break;
                case 73:
                    offset = 21;
                    break;
                case 74:
                    offset = 209;
                    break;
                case 75:
                    offset = 112;
                    break;
                case 76:
                    offset = 22;
                    break;
                case 77:
                    offset = 8;
                    break;
                case 78:
                    offset = 135;
                    break;
                case 79:
                    offset = 244;
                    break;
                case 80:
                    offset = 174;
                    break;
                case 81:
                    offset = 110;
                    break;
                case 82:
                    offset = 173;
                    break;
                case 83:
                    offset = 252;
                    break;
                case 84:
                    offset = 245;
                    break;
                case 85:
                    offset = 93;
                    break;
                case 86:
                    offset = 78;
                    break;
                case 87:
                    offset = 16;
                    break;
                case 88:
                    offset = 72;
                    break;
                case 89:
                    offset = 115;
                    break;
                case 90:
                    offset = 241;
                    break;
                case 91:
                    offset = 20;
                    break;
                case 92:
                    offset = 103;
                    break;
                case 93:
                    offset = 18;
                    break;
                case 94:
                    offset = 105;
                    break;
                case 95:
                    offset = 239;
                    break;
                case 96:
                    offset = 140;
                    break;
                case 97:
                    offset = 183;
                    break;
                case 98:
                    offset = 169;
                    break;
                case 99:
                    offset = 86;
                    break;
                case 100:
                    offset = 96;
                    break;
                case 101:
                    offset = 83;
                    break;
                case 102:
                    offset = 30;
                    break;
                case 103:
                    offset = 162;
                    break;
                case 104:
                    offset = 68;
                    break;
                case 105:
                    offset = 165;
                    break;
                case 106:
                    offset = 53;
                    break;
                case 107:
                    offset = 231;
                    break;
                case 108:
                    offset = 48;
                    break;
                case 109:
                    offset = 55;
                    break;
                case 110:
                    offset = 123;
                    break;
                case 111:
                    offset = 246;
                    break;
                case 112:
                    offset = 89;
                    break;
                case 113:
                    offset = 147;
                    break;
                case 114:
                    offset = 207;
                    break;
                case 115:
                    offset = 10;
                    break;
                case 116:
                    offset = 27;
                    break;
                case 117:
                    offset = 119;
                    break;
                case 118:
                    offset = 104;
                    break;
                case 119:
                    offset = 36;
                    break;
                case 120:
                    offset = 210;
                    break;
                case 121:
                    offset = 202;
                    break;
                case 122:
                    offset = 121;
                    break;
                case 123:
                    offset = 217;
                    break;
                case 124:
                    offset = 58;
                    break;
                case 125:
                    offset = 12;
                    break;
                case 126:
                    offset = 38;
                    break;
                case 127:
                    offset = 189;
                    break;
                case 128:
                    offset = 35;
                    break;
                case 129:
                    offset = 1;
                    break;
                case 130:
                    offset = 200;
                    break;
                case 131:
                    offset = 100;
                    break;
                case 132:
                    offset = 179;
                    break;
                case 133:
                    offset = 42;
                    break;
                case 134:
                    offset = 164;
                    break;
                case 135:
                    offset = 213;
                    break;
                case 136:
                    offset = 13;
                    break;
                case 137:
                    offset = 149;
                    break;
                case 138:
                    offset = 101;
                    break;
                case 139:
                    offset = 109;
                    break;
                case 140:
                    offset = 6;
                    break;
                case 141:
                    offset = 131;
                    break;
                case 142:
                    offset = 54;
                    break;
                case 143:
                    offset = 144;
                    break;
                case 144:
                    offset = 124;
                    break;
                case 145:
                    offset = 142;
                    break;
                case 146:
                    offset = 39;
                    break;
                case 147:
                    offset = 111;
                    break;
                case 148:
                    offset = 251;
                    break;
                case 149:
                    offset = 17;
                    break;
                case 150:
                    offset = 85;
                    break;
                case 151:
                    offset = 122;
                    break;
                case 152:
                    offset = 224;
                    break;
                case 153:
                    offset = 33;
                    break;
                case 154:
                    offset = 129;
                    break;
                case 155:
                    offset = 185;
                    break;
                case 156:
                    offset = 214;
                    break;
                case 157:
                    offset = 125;
                    break;
                case 158:
                    offset = 250;
                    break;
                case 159:
                    offset = 79;
                    break;
                case 160:
                    offset = 19;
                    break;
                case 161:
                    offset = 181;
                    break;
                case 162:
                    offset = 62;
                    break;
                case 163:
                    offset = 51;
                    break;
                case 164:
                    offset = 156;
                    break;
                case 165:
                    offset = 223;
                    break;
                case 166:
                    offset = 70;
                    break;
                case 167:
                    offset = 2;
                    break;
                case 168:
                    offset = 71;
                    break;
                case 169:
                    offset = 102;
                    break;
                case 170:
                    offset = 11;
                    break;
                case 171:
                    offset = 166;
                    break;
                case 172:
                    offset = 138;
                    break;
                case 173:
                    offset = 90;
                    break;
                case 174:
                    offset = 152;
                    break;
                case 175:
                    offset = 203;
                    break;
                case 176:
                    offset = 97;
                    break;
                case 177:
                    offset = 178;
                    break;
                case 178:
                    offset = 212;
                    break;
                case 179:
                    offset = 172;
                    break;
                case 180:
                    offset = 49;
                    break;
                case 181:
                    offset = 141;
                    break;
                case 182:
                    offset = 67;
                    break;
                case 183:
                    offset = 160;
                    break;
                case 184:
                    offset = 32;
                    break;
                case 185:
                    offset = 208;
                    break;
                case 186:
                    offset = 137;
                    break;
                case 187:
                    offset = 136;
                    break;
                case 188:
                    offset = 57;
                    break;
                case 189:
                    offset = 184;
                    break;
                case 190:
                    offset = 190;
                    break;
                case 191:
                    offset = 148;
                    break;
                case 192:
                    offset = 66;
                    break;
                case 193:
                    offset = 220;
                    break;
                case 194:
                    offset = 240;
                    break;
                case 195:
                    offset = 81;
                    break;
                case 196:
                    offset = 151;
                    break;
                case 197:
                    offset = 94;
                    break;
                case 198:
                    offset = 134;
                    break;
                case 199:
                    offset = 74;
                    break;
                case 200:
                    offset = 163;
                    break;
                case 201:
                    offset = 7;
                    break;
                case 202:
                    offset = 87;
                    break;
                case 203:
                    offset = 143;
                    break;
                case 204:
                    offset = 84;
                    break;
                case 205:
                    offset = 43;
                    break;
                case 206:
                    offset = 191;
                    break;
                case 207:
                    offset = 211;
                    break;
                case 208:
                    offset = 91;
                    break;
                case 209:
                    offset = 95;
                    break;
                case 210:
                    offset = 230;
                    break;
                case 211:
                    offset = 5;
                    break;
                case 212:
                    offset = 235;
                    break;
                case 213:
                    offset = 88;
                    break;
                case 214:
                    offset = 114;
                    break;
                case 215:
                    offset = 201;
                    break;
                case 216:
                    offset = 80;
                    break;
                case 217:
                    offset = 64;
                    break;
                case 218:
                    offset = 157;
                    break;
                case 219:
                    offset = 65;
                    break;
                case 220:
                    offset = 63;
                    break;
                case 221:
                    offset = 146;
                    break;
                case 222:
                    offset = 3;
                    break;
                case 223:
                    offset = 171;
                    break;
                case 224:
                    offset = 175;
                    break;
                case 225:
                    offset = 218;
                    break;
                case 226:
                    offset = 186;
                    break;
                case 227:
                    offset = 92;
                    break;
                case 228:
                    offset = 196;
                    break;
                case 229:
                    offset = 180;
                    break;
                case 230:
                    offset = 155;
                    break;
                case 231:
                    offset = 132;
                    break;
                case 232:
                    offset = 170;
                    break;
                case 233:
                    offset = 120;
                    break;
                case 234:
                    offset = 59;
                    break;
                case 235:
                    offset = 193;
                    break;
                case 236:
                    offset = 128;
                    break;
                case 237:
                    offset = 243;
                    break;
                case 238:
                    offset = 219;
                    break;
                case 239:
                    offset = 44;
                    break;
                case 240:
                    offset = 133;
                    break;
                case 241:
                    offset = 14;
                    break;
                case 242:
                    offset = 187;
                    break;
                case 243:
                    offset = 150;
                    break;
                case 244:
                    offset = 107;
                    break;
                case 245:
                    offset = 73;
                    break;
                case 246:
                    offset = 167;
                    break;
                case 247:
                    offset = 25;
                    break;
                case 248:
                    offset = 130;
                    break;
                case 249:
                    offset = 50;
                    break;
                case 250:
                    offset = 9;
                    break;
                case 251:
                    offset = 0;
                    break;
                case 252:
                    offset = 117;
                    break;
                case 253:
                    offset = 126;
                    break;
                case 254:
                    offset = 226;
                    break;
                default:
                    offset = 206;
                    break;
            }
            int mixed = mask ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decoded[slot] = new String(chars).intern();
        }
        return decoded[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
