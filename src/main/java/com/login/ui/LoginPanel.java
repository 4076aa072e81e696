/*
 * Builds a login panel and ties its widgets to a LoginController. The panel shows a top bar with a
 * hidden cancel link, then the application icon and a title that change when the state becomes
 * LOGGED_IN, then a card area holding a sign-in screen, a consent-and-continue screen and a
 * token-entry form. Controller listeners decide which card and which optional links are visible.
 * Button actions start a login, submit a token, cancel the running client or session, or run the
 * onDone callback. Account shortcuts are loaded through work handed to the shared application
 * executor and added to the sign-in screen on the Swing event thread. Most labels, property names
 * and addresses come from decode(), which picks a static table entry from the int keys its callers
 * pass; many methods take a long that they XOR with constants to form their callees' keys.
 */
package com.login.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.html.v;
import com.app.startup.plugins.ReflectionHelper;
import com.app.startup.plugins.AccountsFuture;
import com.app.notify.ProgressPanel;
import com.app.login.core.statistics.LoginSource;
import com.app.login.core.statistics.LoginStatistics;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Disposable, so its owner calls dispose() to stop pending work; the panel is also the parent of
 * the tooltip Alarm.
 */
public final class LoginPanel extends JPanel implements Disposable {
    /**
     * Assigned at the end of the static initializer, after the string table is built; the catch
     * blocks in loadAccountIcon and the address lookup log through it.
     */
    static final Logger LOG;
    /**
     * Every listener in this panel registers here, and login, reset and account loading all start
     * here.
     */
    final LoginController controller;
    /**
     * Shared application pool. dispose() invokes a runtime-resolved method on it, and account
     * loading and the address lookup are handed to it.
     */
    private final ExecutorService executor = AppExecutorUtil.getAppExecutorService();
    /**
     * May be null. Every read in this class first passes isConditionMet, so a client that is null
     * or completed is never cancelled or given a token.
     */
    LoginClient client;
    /**
     * Same null rule as client. It is cancelled only by dispose() and the cancel link, each after
     * isConditionMet confirms it is present and not completed.
     */
    LoginSession session;
    /**
     * Shown in the initial title through context.title and as the single argument of the LOGGED_IN
     * greeting.
     */
    private final String userName;
    /**
     * Run by onContinue after any consent choice has been applied.
     */
    final Runnable onDone;
    /**
     * Present only when the context is not SimpleLoginContext and a consent was found. When it is
     * null, createButtonBar puts a fixed strut in its place and onContinue skips the choice.
     */
    @Nullable
    private final ConsentView consentView;
    /**
     * Raw table entries filled by the static initializer, with 38 slots; decode() reads them by
     * slot.
     */
    private static final String[] strings;
    /**
     * Per-slot cache of decoded text, parallel to strings; a slot stays null until its first
     * decode() call.
     */
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed, masked string table used by decode().
    static {
        // Holds up to 38 entries, one per segment across both blocks; slots that are not reached
        // stay null.
        String[] values = new String[38];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // Length of the first segment only; each later segment's length is read from the char just
        // before it.
        int segmentLength = 13;
        // Starts at -1 so the increment at the loop top lands on 0 for the first segment and skips
        // the length char for each later one. With length 13, the next length sits at offset 13
        // and the next segment starts at 14.
        int position = -1;
        int key = 109;
        boolean lastPart = false;
        while (true) {
            // Guards the substring call below, which would throw on a block with no characters.
            if (data.isEmpty()) break;
            position++;
            // Copies the current segment; for later segments, position already points past the
            // length char.
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            // The do-while assumes each segment has at least one char.
            do {
                int mask;
                // Every char is XORed with key ^ mask, where mask cycles through seven values by
                // index modulo 7. With the first block's key 109, the char at index 2 uses 109 ^
                // 126 = 19.
                switch (index % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 24;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 77;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so equal entries share one instance. count keeps advancing across both
            // blocks, so second-block entries follow the first block's.
            values[count++] = new String(chars).intern();
            // Moves past the segment. If the block has more data, the char at the new position is
            // the next segment's length and the loop continues.
            if ((position += segmentLength) < dataLength) {
                // The length is the char's numeric value, so a segment can be up to 65535 chars
                // long.
                segmentLength = data.charAt(position);
                continue;
            }
            // Reached at the end of a block: after the second block the loop ends, and after the
            // first it switches blocks.
            if (lastPart) {
                break;
            }
            // The remaining entries come from a second block with its own key.
            data = "";
            dataLength = data.length();
            segmentLength = 6;
            position = -1;
            key = 14;
            lastPart = true;
        }
        strings = values;
        // Sized like the raw table so each slot has a cache cell.
        decodedStrings = new String[38];
        // Assigned last, so LOG cannot be used by code running while the table is built.
        LOG = Logger.getInstance(LoginPanel.class);
    }

    /**
     * Every key this constructor derives comes from l XORed with a per-callee constant.
     * ControllerListener is added before buildLayout registers the layout's own listeners, and
     * ClientListener after them.
     */
    public LoginPanel(@NotNull LoginController controller, @NotNull long l, @NotNull Runnable onDone, @NotNull @NlsSafe LoginContext context, @NotNull @NlsSafe String userName) {
        this.userName = userName;
        this.controller = controller;
        this.onDone = onDone;
        // SimpleLoginContext never looks up a consent; other contexts ask EapLoginDialogs and may
        // still get null.
        Consent consent = context == LoginContext.SimpleLoginContext ? null : EapLoginDialogs.findConsent(0x137860519a54L ^ l);
        // Built only for a consent that was found, so consentView is null for SimpleLoginContext.
        this.consentView = consent != null ? new ConsentView(consent, 0x102eddc2986bL ^ l) : null;
        // Registered with the same derived key as ClientListener at the end of the constructor.
        this.controller.addListener(new ControllerListener(this), 0xc48c07ed966L ^ l);
        this.buildLayout(0x77299480ae2bL ^ l, context);
        // Child panels are non-opaque, so this theme background shows through them.
        this.setBackground(JBColor.background());
        controller.addListener(new ClientListener(this), 0xc48c07ed966L ^ l);
    }

    /**
     * Invokes a runtime-resolved no-argument method on the executor first. It then cancels the
     * session and the client, each only if isConditionMet finds it present and not completed.
     */
    public void dispose() {
        long key = 24401817442510L;
        // The condition key is split into high 32 bits, middle 16 bits and low 16 bits, which
        // isConditionMet joins back. For example, 0x123456789ABC gives 0x1234, 0x5678 and 0x9ABC.
        long conditionKey = key ^ 0x1a3545f0b308L;
        int conditionHigh = (int) (conditionKey >>> 32);
        int conditionMiddle = (int) (conditionKey << 32 >>> 48);
        // The low part is passed as a short, so values above 0x7FFF turn negative; the receiver
        // masks them back with << 48 >>> 48.
        int conditionLow = (int) (conditionKey << 48 >>> 48);
        // Derived from the same base, so the session and the client get the same cancel argument.
        long cancelKey = key ^ 0x79a19d9b55ddL;
        ExecutorService service = this.executor;
        // The executor method is resolved at runtime.
        Object[] arguments = ReflectionHelper.noArguments();
        // Resolved from a fixed id and the base key. It targets the executor with no arguments and
        // runs before either cancel.
        Method method = ReflectionHelper.uncheckedMethod(1765611978908495204L, key);
        invoke(method, service, arguments);
        if (isConditionMet(this.session, conditionHigh, conditionMiddle, (short) conditionLow)) {
            this.session.cancel(cancelKey);
        }

        if (isConditionMet(this.client, conditionHigh, conditionMiddle, (short) conditionLow)) {
            this.client.cancel(cancelKey);
        }

    }

    /**
     * Lays out one centered column in GridBagLayout: link bar, optional application icon, title,
     * and a card area that takes all spare height. stateKey is split into three parts because
     * addStateListener takes them separately, and the same parts are reused when LayoutSwitcher is
     * registered.
     */
    private void buildLayout(long s, LoginContext context) {
        long stateKey = s ^ 0x1245ec4e5b91L;
        int stateHigh = (int) (stateKey >>> 32);
        int stateMiddle = (int) (stateKey << 32 >>> 48);
        int stateLow = (int) (stateKey << 48 >>> 48);
        long formKey = s ^ 0x37e2e300370dL;
        int formHigh = (int) (formKey >>> 32);
        int formMiddle = (int) (formKey << 32 >>> 48);
        int formLow = (int) (formKey << 48 >>> 48);
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // Anchor 10 is CENTER and fill 0 is NONE. Only the link bar row sets fill to 2,
        // HORIZONTAL, so it spans the full width, and fill returns to NONE for the rows after it.
        constraints.fill = 0;
        constraints.anchor = 10;
        constraints.weightx = 1.0;
        constraints.insets = JBInsets.emptyInsets();
        constraints.fill = 2;
        this.add(this.createLinkBar(s ^ 0x69cb55d1e267L), constraints);
        constraints.fill = 0;
        // May be null. The icon row is then skipped, so the title takes row 1 instead of row 2 and
        // the card area takes row 2 instead of row 3.
        Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
        Icon icon1 = AllIcons.General.SuccessLogin;
        JLabel label = new JLabel();
        if (icon != null) {
            ++constraints.gridy;
            // Leaves 24 px below the icon; the title row resets insets so this gap is not
            // repeated.
            constraints.insets = JBUI.insetsBottom(24);
            label.setIcon(icon);
            this.add(label, constraints);
        }

        ++constraints.gridy;
        constraints.insets = JBInsets.emptyInsets();
        // Kept in text so the state listener can restore it when the state leaves LOGGED_IN.
        String text = context.title(0xec9eecc1acfL ^ s, this.userName);
        JLabel label1 = new JLabel(text);
        label1.setFont(JBFont.h1());
        this.add(label1, constraints);
        // Runs on every state change. LOGGED_IN shows the success icon and a bundle greeting with
        // userName; any other state puts back the application icon, which may be null, and the
        // initial title.
        this.controller.addStateListener((state) -> {
            long key = 118592536517974L;
            Icon stateIcon;
            if (state == LoginState.LOGGED_IN) {
                stateIcon = icon1;
            } else {
                stateIcon = icon;
            }

            label.setIcon(stateIcon);
            String stateText;
            if (state == LoginState.LOGGED_IN) {
                // The bundle key comes from the table, and userName is the greeting's only
                // argument.
                stateText = IdeBundle.message(decode(100399620 + (char) -23851, 100399620 + (char) -24868, (int) key), new Object[]{this.userName});
            } else {
                stateText = text;
            }

            label1.setText(stateText);
        }, stateHigh, stateMiddle, (short) stateLow);
        // Each card is built once here; switching cards only changes which one CardLayout shows.
        JComponent component = this.createLinksPanel(0x56c08ad76128L ^ s);
        JComponent component1 = this.createButtonBar(0x2492b028141fL ^ s);
        JComponent component2 = this.createFormPanel(formHigh, formMiddle, (short) formLow);
        CardLayout layout = new CardLayout();
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);
        // Cards are keyed by state name for LOGGED_OUT and LOGGED_IN and by a table string for the
        // form. CardLayout.show ignores an unknown name, leaving the first added card visible.
        panel.add(LoginState.LOGGED_OUT.name(), component);
        panel.add(LoginState.LOGGED_IN.name(), component1);
        panel.add(decode(734385210 + (char) -17694, -734385210 + -(char) -2850, (int) s), component2);
        // initialCard chooses the card shown before any state event arrives.
        layout.show(panel, context.initialCard(this.controller, 0x27dc6a052ffL ^ s));
        // ManualLoginContext leaves card handling to ContextListener. Every other context uses a
        // LayoutSwitcher registered both as a login listener and as a state listener.
        if (context == LoginContext.ManualLoginContext) {
            this.controller.addListener(new ContextListener(this), 0x7b6154fe774dL ^ s);
        } else {
            // One LayoutSwitcher gets both the layout and the card panel, so it can call show on
            // either kind of event.
            LayoutSwitcher switcher = new LayoutSwitcher(this, layout, panel);
            this.controller.addListener((LoginListener) switcher, 0x7b6154fe774dL ^ s);
            this.controller.addStateListener(switcher, stateHigh, stateMiddle, (short) stateLow);
        }

        ++constraints.gridy;
        // Fill 1 is BOTH, and weighty 1 gives the card area all leftover height while the rows
        // above keep their preferred size.
        constraints.fill = 1;
        constraints.weighty = 1.0;
        this.add(panel, constraints);
    }

    /**
     * Fixed 75 px high strip at the top. A minimum and preferred width of 0 lets the horizontal
     * fill decide the width.
     */
    private JComponent createLinkBar(long s) {
        Box box = Box.createHorizontalBox();
        box.setMinimumSize(new Dimension(0, 75));
        box.setPreferredSize(new Dimension(0, 75));
        box.setOpaque(false);
        // Clicking cancels the client only when it is present and not completed; otherwise the
        // click does nothing.
        ActionLink link = new ActionLink(IdeBundle.message(decode(2115469800 - 5230, -2115469800 - -10220, (int) s), new Object[0]), (e) -> {
            long key = 105265833894894L;
            long conditionKey = key ^ 0x53b924fb4828L;
            int conditionHigh = (int) (conditionKey >>> 32);
            int conditionMiddle = (int) (conditionKey << 32 >>> 48);
            int conditionLow = (int) (conditionKey << 48 >>> 48);
            long cancelKey = key ^ 0x302dfc90aefdL;
            if (isConditionMet(this.client, conditionHigh, conditionMiddle, (short) conditionLow)) {
                this.client.cancel(cancelKey);
            }

        });
        // Hidden until LinkVisibility, registered below, shows it.
        link.setVisible(false);
        link.setBorder(JBUI.Borders.empty(12));
        link.setAlignmentX(0.0F);
        link.setAlignmentY(0.0F);
        this.controller.addListener(new LinkVisibility(this, link), s ^ 0x12aa012f952aL);
        box.add(link);
        return box;
    }

    /**
     * Card shown for LOGGED_IN: the consent view or a spacer, the continue button, glue, and a
     * progress panel pinned to the bottom left.
     */
    private JComponent createButtonBar(long s) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = 0;
        constraints.anchor = 10;
        constraints.weightx = 1.0;
        constraints.insets = JBUI.insetsTop(22);
        if (this.consentView != null) {
            panel.add(this.consentView, constraints);
        } else {
            // A 40 px strut takes the consent cell when consentView is null.
            panel.add(Box.createVerticalStrut(40), constraints);
        }

        ++constraints.gridy;
        constraints.insets = JBUI.insetsTop(26);
        // The action passes a fixed key to onContinue rather than one derived from s.
        JButton button = ButtonFactory.createButton(s ^ 0x6f55ad9c5345L, IdeBundle.message(decode(-1678875630 - -14063, -1678875630 - -15984, (int) s), new Object[0]), (e) -> {
            this.onContinue(0x2ce43ee02ca4L ^ 0x6baa1fbc4a09L);
        });
        // Minimum and preferred sizes match at 121x38, scaled by JBDimension, so GridBagLayout
        // does not shrink the button.
        button.setPreferredSize(new JBDimension(121, 38));
        button.setMinimumSize(new JBDimension(121, 38));
        panel.add(button, constraints);
        ++constraints.gridy;
        // Glue with weighty 1 takes the free height and pushes the progress panel to the bottom.
        constraints.weighty = 1.0;
        constraints.insets = JBInsets.emptyInsets();
        panel.add(Box.createGlue(), constraints);
        ++constraints.gridy;
        constraints.weighty = 0.0;
        // Anchor 17 is WEST, and the insets leave 20 px from the left and bottom edges.
        constraints.anchor = 17;
        constraints.insets = JBUI.insets(0, 20, 20, 0);
        ProgressPanel progress = new ProgressPanel(this.controller, 0x2ce42d3cfaeL ^ s);
        progress.setOpaque(false);
        panel.add(progress, constraints);
        return panel;
    }

    /**
     * Applies the consent choice, when there is a consent view, before onDone runs. Swapping the
     * two steps would let onDone act before the choice is applied.
     */
    void onContinue(long s) {
        long choiceKey = s ^ 0x5575111818d4L;
        int choiceHigh = (int) (choiceKey >>> 32);
        int choiceMiddle = (int) (choiceKey << 32 >>> 48);
        int choiceLow = (int) (choiceKey << 48 >>> 48);
        if (this.consentView != null) {
            this.consentView.applyChoice(choiceHigh, choiceMiddle, (short) choiceLow);
        }

        this.onDone.run();
    }

    /**
     * Builds the token form card: a read-only editor pane whose content type comes from the table,
     * a text field and a submit button. FormUpdater and FieldUpdater are registered to keep them
     * current.
     */
    private JComponent createFormPanel(int keyHigh, int keyMiddle, short keyLow) {
        // Joins the three parts back into one long. The high part is shifted up 32, the middle 16
        // bits land at bits 16 to 31, and the low 16 bits are masked free of sign extension.
        long l = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBag bag = (new GridBag()).setDefaultAnchor(10).setDefaultFill(1).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        pane.setContentType(decode(-926533830 - -(char) -32552, -926533830 - -25356, (int) l));
        pane.setOpaque(false);
        // HyperlinkHandler receives the pane, so link clicks in the pane's content are handled
        // there.
        pane.addHyperlinkListener(new HyperlinkHandler(this, pane));
        pane.setAlignmentX(0.5F);
        JBTextField field = new JBTextField();
        FieldStyler.style(field);
        field.setAlignmentX(0.5F);
        // Placeholder text shown while the field is empty.
        field.getEmptyText().setText(IdeBundle.message(decode(-926533830 - -(char) -32549, 926533830 - (char) -22562, (int) l), new Object[0]));
        field.setOpaque(false);
        // Key presses and text edits go to KeyHandler and DocumentHandler, each given the field.
        field.addKeyListener(new KeyHandler(this, field));
        field.getDocument().addDocumentListener(new DocumentHandler(this, field));
        // Submits the field's text through submitText with a fixed key.
        JButton button = ButtonFactory.createButton(l ^ 0x7c25feb47057L, IdeBundle.message(decode(-926533830 - -(char) -32550, 926533830 - 26984, (int) l), new Object[0]), (e) -> {
            this.submitText(field, 0x17eaf02aa5ecL ^ 0x563e8ac906d2L);
        });
        button.setPreferredSize(new JBDimension(121, 38));
        button.setMinimumSize(new JBDimension(121, 38));
        // Both updaters share one derived registration key. FormUpdater gets all three widgets,
        // and FieldUpdater gets only the field.
        this.controller.addListener(new FormUpdater(this, pane, field, button), l ^ 0x4c83b7fe4040L);
        this.controller.addListener(new FieldUpdater(this, field), l ^ 0x4c83b7fe4040L);
        // Side insets of 120 for the pane and 150 for the field make the field narrower than the
        // text above it. The button has no fill and zero x weight, so it keeps its 121x38 size.
        panel.add(pane, bag.nextLine().next().insets(20, 120, 0, 120));
        panel.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
        panel.add(button, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
        // Vertical glue at the bottom absorbs extra height so the form stays at the top of the
        // card.
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
        return panel;
    }

    /**
     * With a client that is present and not completed, sends the trimmed text and logs the
     * submission. Otherwise it marks the component with an error message via setKeyedProperty and
     * sends nothing.
     */
    private void submitText(JTextComponent component, long s) {
        long conditionKey = s ^ 0x4dd042ba08f8L;
        int conditionHigh = (int) (conditionKey >>> 32);
        int conditionMiddle = (int) (conditionKey << 32 >>> 48);
        int conditionLow = (int) (conditionKey << 48 >>> 48);
        long errorKey = s ^ 0x69c79c4d58e2L;
        int errorHigh = (int) (errorKey >>> 32);
        int errorMiddle = (int) (errorKey << 32 >>> 48);
        int errorLow = (int) (errorKey << 48 >>> 48);
        if (!isConditionMet(this.client, conditionHigh, conditionMiddle, (short) conditionLow)) {
            // The field's text is left in place, so the user can submit it again.
            setKeyedProperty(component, errorHigh, IdeBundle.message(decode(-2061731100 - 22581, -2061731100 - 14469, (int) s), new Object[0]), errorMiddle, (short) errorLow);
        } else {
            // trim() drops leading and trailing whitespace, so a pasted token ending in a newline
            // is sent without it.
            this.client.submitToken(s ^ 0x294924062379L, component.getText().trim());
            // Logged only after submitToken returns, so a submit that throws is not counted.
            LoginStatistics.getInstance().logTokenSubmitted();
        }
    }

    /**
     * Writes two client properties on the component. The first is named by a table string and
     * holds another table string when s is set, or null when it is not; the second holds s itself.
     * Passing null therefore clears both. The three int parts rebuild one long key as in
     * createFormPanel.
     */
    static void setKeyedProperty(JComponent component, @Nls @Nullable int keyHigh, @Nls @Nullable String s, int keyMiddle, short keyLow) {
        long l = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        String property = decode(424797870 - 27746, 424797870 - (char) -14243, (int) l);
        String value = s != null ? decode(424797870 - 27755, -424797870 - -(char) -16588, (int) l) : null;
        component.putClientProperty(property, value);
        component.putClientProperty(decode(424797870 - 27756, -424797870 - -(char) -22269, (int) l), s);
    }

    /**
     * Builds the LOGGED_OUT card on a three-column grid with x weights 1, 0 and 1, so the sign-in
     * panel in the middle keeps its preferred width and stays centered. The rows below span all
     * three columns: a label with a browse link, a hidden progress row with a cancel link,
     * vertical glue, and a bottom link.
     */
    private JComponent createLinksPanel(long s) {
        long signInKey = s ^ 0x71683e9743beL;
        int signInHigh = (int) (signInKey >>> 32);
        int signInMiddle = (int) (signInKey << 32 >>> 48);
        int signInLow = (int) (signInKey << 48 >>> 48);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBag bag = (new GridBag()).setDefaultAnchor(10).setDefaultFill(0).setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
        JComponent component = this.createSignInPanel(signInHigh, signInMiddle, (short) signInLow);
        JLabel label = new JLabel(IdeBundle.message(decode(-1592631570 - 28848, 1592631570 + (char) -11316, (int) s), new Object[0]));
        label.setForeground(ButtonFactory.secondaryForeground);
        // The click hands a runnable to the executor through a runtime-resolved method. That
        // runnable gets an address from another runtime-resolved static call with a null target
        // and opens it with BrowserUtil.
        ActionLink link = new ActionLink(IdeBundle.message(decode(-1592631570 - 28847, 1592631570 + (char) -22222, (int) s), new Object[0]), (e) -> {
            long key = 88864525735208L;
            ExecutorService service = this.executor;
            Object[] arguments = ReflectionHelper.arguments((Runnable) () -> {
                long browseKey = 43605781568392L;
                long addressKey = browseKey ^ 0x5bd6b8e9aca3L;
                try {
                    Object[] addressArguments = ReflectionHelper.arguments(addressKey);
                    Method addressMethod = ReflectionHelper.uncheckedMethod(-2609997970523490763L, browseKey);
                    // The explicit IOException type argument lets the catch below compile, since
                    // invoke can rethrow whatever the resolved method throws.
                    String address = (String) LoginPanel.<IOException>invoke(addressMethod, null, addressArguments);
                    BrowserUtil.browse(address);
                } catch (IOException exception) {
                    // A failed lookup is only logged; no browser opens and the link stays usable.
                    LOG.error(decode(1021428510 - 26902, -1021428510 - -30992, (int) browseKey), exception);
                }
            });
            Method method = ReflectionHelper.uncheckedMethod(6133292152573688220L, key);
            invoke(method, service, arguments);
        });
        ActionLink link1 = new ActionLink(IdeBundle.message(decode(-1592631570 - 28854, -1592631570 + -(char) -26374, (int) s), new Object[0]), (e) -> {
            // Opens a fixed address taken from the table rather than one computed at click time.
            BrowserUtil.browse(decode(-662952060 + -(char) -1449, 663083130 - (char) -2898, (int) 52038486764716L));
        });
        // A label with the default animated spinner; 10 is SwingConstants.LEADING.
        JLabel label1 = new JLabel(IdeBundle.message(decode(-1592631570 - 28853, 1592631570 + (char) -19630, (int) s), new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
        // Cancels the session if it is present and not completed, logs the cancellation, then
        // resets the controller state. The reset runs even when there was no session to cancel.
        ActionLink link2 = new ActionLink(IdeBundle.message(decode(-1592631570 - 28852, 1592631570 + 29639, (int) s), new Object[0]), (e) -> {
            long key = 31366547422631L;
            long conditionKey = key ^ 0x10832fb31661L;
            int conditionHigh = (int) (conditionKey >>> 32);
            int conditionMiddle = (int) (conditionKey << 32 >>> 48);
            int conditionLow = (int) (conditionKey << 48 >>> 48);
            long cancelKey = key ^ 0x7317f7d8f0b4L;
            long resetKey = key ^ 0xa334aa0ff96L;
            if (isConditionMet(this.session, conditionHigh, conditionMiddle, (short) conditionLow)) {
                this.session.cancel(cancelKey);
            }

            LoginStatistics.getInstance().logCancelled();
            this.controller.resetState(resetKey, true, null);
        });
        Box box = Box.createHorizontalBox();
        box.add(label1);
        box.add(Box.createHorizontalStrut(5));
        box.add(link2);
        // Hidden until BoxVisibility, registered below, shows it.
        box.setVisible(false);
        this.controller.addListener(new BoxVisibility(this, box), 0x2da1de291665L ^ s);
        Box box1 = Box.createHorizontalBox();
        box1.add(label);
        box1.add(Box.createHorizontalStrut(5));
        box1.add(link);
        box1.setBorder(JBUI.Borders.empty());
        // First row: glue, the sign-in panel with a 32 px top inset, then glue; the two glue cells
        // share the spare width equally.
        panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
        panel.add(component, bag.next().insets(JBUI.insetsTop(32)));
        panel.add(Box.createHorizontalGlue(), bag.next());
        // coverLine(3) lets these rows span all three columns, so they center under the sign-in
        // panel.
        panel.add(box1, bag.nextLine().next().coverLine(3).insetTop(22));
        panel.add(box, bag.nextLine().next().coverLine(3).insetTop(25));
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
        // The bottom link comes after the vertical glue, so it sits at the card's bottom edge with
        // a 16 px margin.
        panel.add(link1, bag.nextLine().next().coverLine(3).insetBottom(16));
        return panel;
    }

    /**
     * Rebuilds the split key, XORs it with a fixed constant, and returns true only for a non-null
     * condition that is not completed. Every cancel and every token submission in this class goes
     * through this check.
     */
    static boolean isConditionMet(Condition condition, int keyHigh, int keyMiddle, short keyLow) {
        long l = ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x31c6dfd62a0bL;
        return condition != null && !condition.isCompleted(l);
    }

    /**
     * Starts with a 230x38 sign-in button that calls onAccountSelected with no account. It then
     * asks fetchAccounts for account shortcuts and appends them under a separator when they
     * arrive.
     */
    @NotNull
    private JComponent createSignInPanel(int keyHigh, int keyMiddle, short keyLow) {
        long l = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(JBUI.Borders.empty());
        GridBag bag = (new GridBag()).setDefaultWeightX(1.0).setDefaultFill(2).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
        JButton button = ButtonFactory.createButton(l ^ 0x6c6fa9f465ccL, IdeBundle.message(decode(-1618583430 - -19723, 1618583430 - 14641, (int) l), new Object[0]), (e) -> {
            // A null account selects the generic sign-in path, and onAccountSelected logs it with
            // a fixed source.
            this.onAccountSelected(null, 0x1219b7730e7aL ^ 0x6c60c02a7931L, e);
        });
        button.setPreferredSize(new JBDimension(230, 38));
        button.setMinimumSize(new JBDimension(230, 38));
        panel.add(button, bag.nextLine().next());
        // Runs on the event thread once the accounts list is ready, and may add rows after the
        // panel is already shown.
        this.fetchAccounts((Consumer<List>) (accounts) -> {
            long key = 121378756277645L;
            Object[] arguments = ReflectionHelper.noArguments();
            Method method = ReflectionHelper.uncheckedMethod(-5346385165729884035L, key);
            // The separator and the account row are added only when this runtime-resolved check on
            // the list yields false.
            boolean empty = (Boolean) invoke(method, accounts, arguments);
            if (!empty) {
                panel.add(createSeparator(key ^ 0x51fe59b7b636L), bag.nextLine().next().insets(5, 0, 5, 0));
                Box box = Box.createHorizontalBox();
                accounts.forEach((Consumer<Pair>) (p) -> {
                    // Glue goes between buttons but not before the first, so three accounts give
                    // button, glue, button, glue, button.
                    if (box.getComponentCount() > 0) {
                        box.add(Box.createHorizontalGlue());
                    }

                    // Each pair holds the account first and its image second, as built in
                    // fetchAccounts.
                    box.add(this.createAccountButton((v) p.first, (Image) p.second));
                });
                panel.add(box, bag.nextLine().next());
                // The components were added after layout, so revalidate on the whole panel is
                // needed for them to appear.
                this.revalidate();
            }
        }, l ^ 0x57119daadc3L);
        return panel;
    }

    /**
     * Icon-only button for one account. A null image, which loadAccountIcon returns on failure,
     * falls back to the warning icon.
     */
    private JComponent createAccountButton(v account, Image image) {
        JButton button = new JButton();
        Icon loadedIcon;
        if (image != null) {
            loadedIcon = new ImageIcon(image);
        } else {
            loadedIcon = AllIcons.General.NotificationWarning;
        }

        Icon icon = loadedIcon;
        button.setIcon(icon);
        button.setOpaque(false);
        // 12 is HAND_CURSOR.
        button.setCursor(Cursor.getPredefinedCursor(12));
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        // Starts a login with this account.
        button.addActionListener((e) -> {
            this.onAccountSelected(account, 0x7d552833b492L ^ 0x32c5f6ac3d9L, e);
        });
        // Only the width is forced to 30; the height stays at what the icon asks for.
        Dimension preferredSize = button.getPreferredSize();
        preferredSize.width = 30;
        button.setPreferredSize(preferredSize);
        return button;
    }

    /**
     * Gets an accounts future from the controller, then hands a runnable to the executor through a
     * runtime-resolved method. The runnable waits up to 5000 ms for the list, pairs each account
     * with its loaded icon, and passes the pairs to accountsConsumer on the Swing event thread.
     * Any exception from get or from the mapping ends the runnable before the consumer is called.
     */
    private void fetchAccounts(Consumer accountsConsumer, long key) {
        // loadAccounts is called on the current thread; only the wait for its result happens
        // inside the runnable.
        AccountsFuture accounts = this.controller.loadAccounts();
        ExecutorService service = this.executor;
        Object[] arguments = ReflectionHelper.arguments((Runnable) () -> {
            // Icons are loaded inside the runnable, so the consumer only receives finished pairs.
            List list = ContainerUtil.map((List) accounts.get(5000L, TimeUnit.MILLISECONDS), (it) -> {
                Image icon = loadAccountIcon(0x19b5042b5b6L ^ 0x47a448ce7e60L, (v) it);
                return new Pair(it, icon);
            });
            // invokeLater moves delivery to the event thread, where the consumer's changes to
            // Swing components belong.
            SwingUtilities.invokeLater(() -> {
                long consumerKey = 38543503796837L;
                Object[] consumerArguments = ReflectionHelper.arguments(list);
                Method consumerMethod = ReflectionHelper.uncheckedMethod(3039143894223941281L, consumerKey);
                // The consumer is called through a runtime-resolved method, with the pair list as
                // its only argument.
                invoke(consumerMethod, accountsConsumer, consumerArguments);
            });
        });
        Method method = ReflectionHelper.uncheckedMethod(-9084963496629195414L, key);
        invoke(method, service, arguments);
    }

    /**
     * Picks one of two runtime-resolved URL getters on the account, depending on whether the
     * Darcula theme is active, then loads the SVG at scale 1. Any failure, including a bad URL, is
     * logged and returns null.
     */
    private static Image loadAccountIcon(long key, v account) {
        boolean underDarcula = UIUtil.isUnderDarcula();
        try {
            String iconUrl;
            if (underDarcula) {
                Object[] arguments = ReflectionHelper.noArguments();
                Method method = ReflectionHelper.method(-3776068894958138384L, key);
                iconUrl = (String) invoke(method, account, arguments);
            } else {
                Object[] arguments = ReflectionHelper.noArguments();
                Method method = ReflectionHelper.method(-3775865559906433667L, key);
                iconUrl = (String) invoke(method, account, arguments);
            }

            // One special value, matched against a table string, loads an SVG held in the table
            // instead of reading a URL.
            if (iconUrl.equals(decode(-411821940 + -(char) -12741, 411821940 + (char) -17161, (int) key))) {
                String svg = decode(-411821940 + -(char) -12740, 411821940 + (char) -11641, (int) key);
                // The SVG text is read as UTF-8 bytes at scale 1.
                return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
            }

            // Reached for every other value; a value that is not a valid URL throws
            // MalformedURLException here.
            return SVGLoader.load(new URL(iconUrl), 1.0F);
        } catch (MalformedURLException error) {
            LOG.error(decode(-411821940 + -(char) -12743, -411821940 + -(char) -24370, (int) key), error);
        } catch (Exception error) {
            LOG.error(decode(-411821940 + -(char) -12742, 411821940 + (char) -25096, (int) key), error);
        }

        return null;
    }

    /**
     * Starts the login first, then logs it with a source string. The source is a fixed table
     * string when no account was chosen, and otherwise the result of a runtime-resolved getter on
     * the account.
     */
    private void onAccountSelected(v account, long l, ActionEvent e) {
        // Runs before the source is computed, so a failure in the getter below still leaves the
        // login started.
        this.controller.startLogin(l ^ 0x141f4c399bdbL, account);
        String source;
        if (account == null) {
            source = decode(-2002356390 - -32622, -2002356390 - -26916, (int) l);
        } else {
            Object[] arguments = ReflectionHelper.noArguments();
            Method method = ReflectionHelper.uncheckedMethod(8575895697238365822L, l);
            source = (String) invoke(method, account, arguments);
        }

        // FusInputEvent.from(e) attaches the triggering input event to the statistics entry.
        LoginStatistics.getInstance().logLogin(LoginSource.LoginDialog, source, FusInputEvent.from(e));
    }

    /**
     * Separator line with a centered bundle caption in the regular font, placed between the
     * sign-in button and the account shortcuts.
     */
    @NotNull
    private static JComponent createSeparator(long s) {
        SeparatorWithText text = new SeparatorWithText();
        text.setCaption(IdeBundle.message(decode(401467410 + (char) -26073, -401467410 + -(char) -2656, (int) s), new Object[0]));
        text.setCaptionCentered(true);
        text.setFont(JBFont.regular());
        return text;
    }

    /**
     * Shows the text in a gray-bordered panel just above the component and hides it after 3000 ms.
     * The Alarm's parent disposable is this panel, so the alarm is disposed along with the panel.
     */
    private void showTooltip(@NotNull @Nls String token, @NotNull JComponent s) {
        JPanel panel = new JPanel();
        panel.add(new JLabel(token));
        panel.setBackground(JBColor.background());
        panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
        Popup popup = createPopup(s, panel);
        popup.show();
        Alarm alarm = new Alarm(this);
        alarm.addRequest(() -> {
            popup.hide();
        }, 3000);
    }

    /**
     * Centers the content horizontally over the owner and places it 5 px above. An owner 200 wide
     * with content 80x20 gives offset (60, -25), which is then turned into screen coordinates.
     */
    private static Popup createPopup(JComponent owner, JComponent content) {
        Dimension preferredSize = content.getPreferredSize();
        int xOffset = owner.getSize().width / 2 - preferredSize.width / 2;
        int yOffset = -preferredSize.height - 5;
        Point p = new Point(xOffset, yOffset);
        // Converts from owner-relative to screen coordinates, which PopupFactory.getPopup expects.
        SwingUtilities.convertPointToScreen(p, owner);
        return PopupFactory.getSharedInstance().getPopup(owner, content, p.x, p.y);
    }

    // Calls a runtime-resolved method; whatever the method throws passes through unwrapped.
    private static <T extends Throwable> Object invoke(Method method, Object target, Object[] arguments) throws T {
        // IllegalAccessException is rethrown as is. The generic T lets each caller choose the
        // checked type it may catch, as the address lookup does with IOException.
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so callers see the method's own exception, such as
            // an IOException from the address lookup.
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Casts to the caller's T so the compiler accepts rethrowing a checked exception without
     * declaring it. It never returns; its RuntimeException return type only lets call sites write
     * throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decrypts the table entry selected by the keys and caches the result.
    private static String decode(int index, int seed, int key) {
        // When the table has no first entry, every lookup returns an empty string instead of
        // reading null entries.
        if (strings[0] == null) return "";
        // Index, key and a constant are XORed and cut to 16 bits to choose a slot. Callers must
        // land in 0 to 37, the table size, or the array access throws.
        int slot = (index ^ key ^ 0xffff8197) & 0xffff;
        // Each slot is decoded once; later calls return the cached string.
        if (decodedStrings[slot] == null) {
            char[] decoded = strings[slot].toCharArray();
            int salt;
            // The first char's low byte selects a salt from a fixed substitution. Values 0 to 254
            // each have a case, and 255 takes the default.
            switch (decoded[0] & 255) {
                case 0:
                    salt = 150;
                    break;
                case 1:
                    salt = 93;
                    break;
                case 2:
                    salt = 103;
                    break;
                case 3:
                    salt = 203;
                    break;
                case 4:
                    salt = 77;
                    break;
                case 5:
                    salt = 65;
                    break;
                case 6:
                    salt = 104;
                    break;
                case 7:
                    salt = 184;
                    break;
                case 8:
                    salt = 36;
                    break;
                case 9:
                    salt = 192;
                    break;
                case 10:
                    salt = 247;
                    break;
                case 11:
                    salt = 172;
                    break;
                case 12:
                    salt = 75;
                    break;
                case 13:
                    salt = 214;
                    break;
                case 14:
                    salt = 83;
                    break;
                case 15:
                    salt = 52;
                    break;
                case 16:
                    salt = 35;
                    break;
                case 17:
                    salt = 50;
                    break;
                case 18:
                    salt = 106;
                    break;
                case 19:
                    salt = 132;
                    break;
                case 20:
                    salt = 66;
                    break;
                case 21:
                    salt = 253;
                    break;
                case 22:
                    salt = 71;
                    break;
                case 23:
                    salt = 164;
                    break;
                case 24:
                    salt = 189;
                    break;
                case 25:
                    salt = 122;
                    break;
                case 26:
                    salt = 49;
                    break;
                case 27:
                    salt = 188;
                    break;
                case 28:
                    salt = 191;
                    break;
                case 29:
                    salt = 146;
                    break;
                case 30:
                    salt = 181;
                    break;
                case 31:
                    salt = 137;
                    break;
                case 32:
                    salt = 11;
                    break;
                case 33:
                    salt = 116;
                    break;
                case 34:
                    salt = 144;
                    break;
                case 35:
                    salt = 48;
                    break;
                case 36:
                    salt = 151;
                    break;
                case 37:
                    salt = 202;
                    break;
                case 38:
                    salt = 9;
                    break;
                case 39:
                    salt = 160;
                    break;
                case 40:
                    salt = 138;
                    break;
                case 41:
                    salt = 249;
                    break;
                case 42:
                    salt = 217;
                    break;
                case 43:
                    salt = 39;
                    break;
                case 44:
                    salt = 240;
                    break;
                case 45:
                    salt = 18;
                    break;
                case 46:
                    salt = 179;
                    break;
                case 47:
                    salt = 212;
                    break;
                case 48:
                    salt = 251;
                    break;
                case 49:
                    salt = 60;
                    break;
                case 50:
                    salt = 43;
                    break;
                case 51:
                    salt = 154;
                    break;
                case 52:
                    salt = 158;
                    break;
                case 53:
                    salt = 115;
                    break;
                case 54:
                    salt = 90;
                    break;
                case 55:
                    salt = 209;
                    break;
                case 56:
                    salt = 114;
                    break;
                case 57:
                    salt = 46;
                    break;
                case 58:
                    salt = 30;
                    break;
                case 59:
                    salt = 219;
                    break;
                case 60:
                    salt = 6;
                    break;
                case 61:
                    salt = 47;
                    break;
                case 62:
                    salt = 183;
                    break;
                case 63:
                    salt = 133;
                    break;
                case 64:
                    salt = 3;
                    break;
                case 65:
                    salt = 117;
                    break;
                case 66:
                    salt = 85;
                    break;
                case 67:
                    salt = 38;
                    break;
                case 68:
                    salt = 177;
                    break;
                case 69:
                    salt = 201;
                    break;
                case 70:
                    salt = 63;
                    break;
                case 71:
                    salt = 175;
                    break;
                case 72:
                    salt = 22;
                    break;
                case 73:
                    salt = 31;
                    break;
                case 74:
                    salt = 86;
                    break;
                case 75:
                    salt = 56;
                    break;
                case 76:
                    salt = 69;
                    break;
                case 77:
                    salt = 111;
                    break;
                case 78:
                    salt = 108;
                    break;
                case 79:
                    salt = 196;
                    break;
                case 80:
                    salt = 40;
                    break;
                case 81:
                    salt = 186;
                    break;
                case 82:
                    salt = 198;
                    break;
                case 83:
                    salt = 78;
                    break;
                case 84:
                    salt = 205;
                    break;
                case 85:
                    salt = 61;
                    break;
                case 86:
                    salt = 220;
                    break;
                case 87:
                    salt = 193;
                    break;
                case 88:
                    salt = 147;
                    break;
                case 89:
                    salt = 255;
                    break;
                case 90:
                    salt = 232;
                    break;
                case 91:
                    salt = 42;
                    break;
                case 92:
                    salt = 57;
                    break;
                case 93:
                    salt = 64;
                    break;
                case 94:
                    salt = 180;
                    break;
                case 95:
                    salt = 141;
                    break;
                case 96:
                    salt = 234;
                    break;
                case 97:
                    salt = 91;
                    break;
                case 98:
                    salt = 126;
                    break;
                case 99:
                    salt = 130;
                    break;
                case 100:
                    salt = 67;
                    break;
                case 101:
                    salt = 215;
                    break;
                case 102:
                    salt = 142;
                    break;
                case 103:
                    salt = 210;
                    break;
                case 104:
                    salt = 222;
                    break;
                case 105:
                    salt = 21;
                    break;
                case 106:
                    salt = 5;
                    break;
                case 107:
                    salt = 32;
                    break;
                case 108:
                    salt = 127;
                    break;
                case 109:
                    salt = 88;
                    break;
                case 110:
                    salt = 174;
                    break;
                case 111:
                    salt = 239;
                    break;
                case 112:
                    salt = 84;
                    break;
                case 113:
                    salt = 72;
                    break;
                case 114:
                    salt = 33;
                    break;
                case 115:
                    salt = 238;
                    break;
                case 116:
                    salt = 58;
                    break;
                case 117:
                    salt = 155;
                    break;
                case 118:
                    salt = 135;
                    break;
                case 119:
                    salt = 156;
                    break;
                case 120:
                    salt = 208;
                    break;
                case 121:
                    salt = 96;
                    break;
                case 122:
                    salt = 168;
                    break;
                case 123:
                    salt = 245;
                    break;
                case 124:
                    salt = 241;
                    break;
                case 125:
                    salt = 206;
                    break;
                case 126:
                    salt = 2;
                    break;
                case 127:
                    salt = 129;
                    break;
                case 128:
                    salt = 25;
                    break;
                case 129:
                    salt = 165;
                    break;
                case 130:
                    salt = 244;
                    break;
                case 131:
                    salt = 199;
                    break;
                case 132:
                    salt = 248;
                    break;
                case 133:
                    salt = 62;
                    break;
                case 134:
                    salt = 140;
                    break;
                case 135:
                    salt = 4;
                    break;
                case 136:
                    salt = 101;
                    break;
                case 137:
                    salt = 51;
                    break;
                case 138:
                    salt = 136;
                    break;
                case 139:
                    salt = 237;
                    break;
                case 140:
                    salt = 54;
                    break;
                case 141:
                    salt = 123;
                    break;
                case 142:
                    salt = 173;
                    break;
                case 143:
                    salt = 228;
                    break;
                case 144:
                    salt = 16;
                    break;
                case 145:
                    salt = 107;
                    break;
                case 146:
                    salt = 87;
                    break;
                case 147:
                    salt = 182;
                    break;
                case 148:
                    salt = 13;
                    break;
                case 149:
                    salt = 178;
                    break;
                case 150:
                    salt = 23;
                    break;
                case 151:
                    salt = 190;
                    break;
                case 152:
                    salt = 79;
                    break;
                case 153:
                    salt = 171;
                    break;
                case 154:
                    salt = 223;
                    break;
                case 155:
                    salt = 225;
                    break;
                case 156:
                    salt = 41;
                    break;
                case 157:
                    salt = 169;
                    break;
                case 158:
                    salt = 113;
                    break;
                case 159:
                    salt = 121;
                    break;
                case 160:
                    salt = 204;
                    break;
                case 161:
                    salt = 125;
                    break;
                case 162:
                    salt = 224;
                    break;
                case 163:
                    salt = 1;
                    break;
                case 164:
                    salt = 68;
                    break;
                case 165:
                    salt = 55;
                    break;
                case 166:
                    salt = 216;
                    break;
                case 167:
                    salt = 7;
                    break;
                case 168:
                    salt = 242;
                    break;
                case 169:
                    salt = 10;
                    break;
                case 170:
                    salt = 34;
                    break;
                case 171:
                    salt = 98;
                    break;
                case 172:
                    salt = 163;
                    break;
                case 173:
                    salt = 211;
                    break;
                case 174:
                    salt = 187;
                    break;
                case 175:
                    salt = 235;
                    break;
                case 176:
                    salt = 118;
                    break;
                case 177:
                    salt = 82;
                    break;
                case 178:
                    salt = 109;
                    break;
                case 179:
                    salt = 153;
                    break;
                case 180:
                    salt = 15;
                    break;
                case 181:
                    salt = 134;
                    break;
                case 182:
                    salt = 227;
                    break;
                case 183:
                    salt = 73;
                    break;
                case 184:
                    salt = 226;
                    break;
                case 185:
                    salt = 185;
                    break;
                case 186:
                    salt = 157;
                    break;
                case 187:
                    salt = 176;
                    break;
                case 188:
                    salt = 119;
                    break;
                case 189:
                    salt = 20;
                    break;
                case 190:
                    salt = 19;
                    break;
                case 191:
                    salt = 170;
                    break;
                case 192:
                    salt = 143;
                    break;
                case 193:
                    salt = 252;
                    break;
                case 194:
                    salt = 17;
                    break;
                case 195:
                    salt = 207;
                    break;
                case 196:
                    salt = 14;
                    break;
                case 197:
                    salt = 27;
                    break;
                case 198:
                    salt = 166;
                    break;
                case 199:
                    salt = 213;
                    break;
                case 200:
                    salt = 231;
                    break;
                case 201:
                    salt = 105;
                    break;
                case 202:
                    salt = 80;
                    break;
                case 203:
                    salt = 95;
                    break;
                case 204:
                    salt = 230;
                    break;
                case 205:
                    salt = 76;
                    break;
                case 206:
                    salt = 149;
                    break;
                case 207:
                    salt = 148;
                    break;
                case 208:
                    salt = 8;
                    break;
                case 209:
                    salt = 145;
                    break;
                case 210:
                    salt = 236;
                    break;
                case 211:
                    salt = 162;
                    break;
                case 212:
                    salt = 194;
                    break;
                case 213:
                    salt = 139;
                    break;
                case 214:
                    salt = 167;
                    break;
                case 215:
                    salt = 70;
                    break;
                case 216:
                    salt = 197;
                    break;
                case 217:
                    salt = 110;
                    break;
                case 218:
                    salt = 243;
                    break;
                case 219:
                    salt = 218;
                    break;
                case 220:
                    salt = 246;
                    break;
                case 221:
                    salt = 161;
                    break;
                case 222:
                    salt = 26;
                    break;
                case 223:
                    salt = 45;
                    break;
                case 224:
                    salt = 44;
                    break;
                case 225:
                    salt = 254;
                    break;
                case 226:
                    salt = 81;
                    break;
                case 227:
                    salt = 233;
                    break;
                case 228:
                    salt = 128;
                    break;
                case 229:
                    salt = 89;
                    break;
                case 230:
                    salt = 94;
                    break;
                case 231:
                    salt = 221;
                    break;
                case 232:
                    salt = 74;
                    break;
                case 233:
                    salt = 195;
                    break;
                case 234:
                    salt = 112;
                    break;
                case 235:
                    salt = 12;
                    break;
                case 236:
                    salt = 200;
                    break;
                case 237:
                    salt = 99;
                    break;
                case 238:
                    salt = 28;
                    break;
                case 239:
                    salt = 53;
                    break;
                case 240:
                    salt = 120;
                    break;
                case 241:
                    salt = 29;
                    break;
                case 242:
                    salt = 24;
                    break;
                case 243:
                    salt = 37;
                    break;
                case 244:
                    salt = 102;
                    break;
                case 245:
                    salt = 0;
                    break;
                case 246:
                    salt = 229;
                    break;
                case 247:
                    salt = 159;
                    break;
                case 248:
                    salt = 124;
                    break;
                case 249:
                    salt = 100;
                    break;
                case 250:
                    salt = 250;
                    break;
                case 251:
                    salt = 97;
                    break;
                case 252:
                    salt = 152;
                    break;
                case 253:
                    salt = 131;
                    break;
                case 254:
                    salt = 59;
                    break;
                default:
                    salt = 92;
                    break;
            }

            // seed ^ key supplies two starting bytes: bits 0 to 7 for even positions and bits 8 to
            // 15 for odd ones, each minus the salt modulo 256. For mixed 0x1234 and salt 0x40,
            // evenKey is 0x34 - 0x40 + 256 = 244 and oddKey is 0x12 - 0x40 + 256 = 210.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - salt;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // Masking with 0xffff before the shift keeps only bits 8 to 15, so the upper bits of
            // seed and key never reach the odd key.
            int oddKey = ((mixed & 0xffff) >>> 8) - salt;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd chars use separate rolling keys. After each char, its key is rotated
            // right by 3 within 8 bits and XORed with the decoded char, so each output char
            // depends on every earlier char of the same parity.
            for (int i = 0; i < decoded.length; i++) {
                if (i % 2 == 0) {
                    decoded[i] = (char) (decoded[i] ^ evenKey);
                    // Rotation example: 0b00000011 becomes 0b01100000 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ decoded[i]) & 0xff;
                } else {
                    decoded[i] = (char) (decoded[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ decoded[i]) & 0xff;
                }
            }

            // Interned and cached, so repeated lookups of a slot return the same instance.
            decodedStrings[slot] = new String(decoded).intern();
        }

        return decodedStrings[slot];
    }
}
