/*
 * Builds the Swing login screen: a top link bar, an optional application icon, a title, and a
 * CardLayout that switches among a footer card with sign-in providers, a logged-in card with an
 * optional consent panel, and a code-entry form. Most behavior is driven by listeners registered
 * on the shared ItemBinder, which tell the panel about session and state changes. User actions
 * flow back through the binder, the current session or accountManager. Most texts come from a
 * static string table that decryptString decodes on first use, and many calls pass 64-bit keys
 * derived by XOR and split into two ints. Provider lists and icons are prepared in a Runnable
 * handed to the application executor and delivered to Swing with invokeLater.
 */
package com.galmeza.consent;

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
import com.galmeza.account.auth.ClientContext;
import com.j.D.j.n.notifications.ButtonRow;
import com.galmeza.account.auth.statistics.LoginPlace;
import com.galmeza.account.auth.statistics.LoginUsageCollector;
import com.galmeza.account.auth.util.Invoker;
import com.galmeza.account.auth.util.PendingResult;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel extends JPanel implements Disposable {
  /**
   * Shared logger; loadIcon and the sign-in link's Runnable report failures here instead of
   * throwing them.
   */
  static final Logger LOG = Logger.getInstance(LoginPanel.class);

  /**
   * Supplied by the caller and shared; every listener and state listener this panel installs, for
   * sessions, state and providers, is registered on it.
   */
  final ItemBinder binder;

  /**
   * Application-wide pooled executor; background Runnables are handed to it through reflectively
   * resolved methods, and dispose calls one of its methods too.
   */
  private final ExecutorService executor = AppExecutorUtil.getAppExecutorService();
  /**
   * May be null; when Guard.get() is non-null, isSessionValid is checked before cancel or
   * submitCode is called on it.
   */
  CancellableTask session;
  /**
   * Handled like session: dispose and the footer's cancel link call cancel only after
   * isSessionValid reports it live.
   */
  PluginConstants accountManager;
  private final String title;
  /**
   * Run by finish after any consent choice has been committed.
   */
  final Runnable onDone;
  /**
   * Null when the context is SimpleLoginContext or no consent was found; then the logged-in card
   * shows a spacer instead, and finish commits nothing.
   */
  @Nullable
  private final ConsentPanel consentTracker;

  /**
   * Encoded entries built once by the static initializer; decryptString reads them by slot.
   */
  private static final String[] encryptedStrings;

  /**
   * Decoded cache parallel to encryptedStrings; a slot stays null until its first decryptString
   * call, after which the interned result is reused.
   */
  private static final String[] decryptedStrings;

  // Builds the encrypted string table from its two packed parts
  static {
    // Each pass cuts data into chunks. Position starts at -1 so that ++position lands on 0, and
    // each chunk spans chunkLength chars. The char right after a chunk gives the next chunk's
    // length and is skipped by the next ++position. Example: a 13-char chunk covers 0..12, its
    // length char sits at 13, and the next chunk starts at 14.
    final String[] decoded = new String[38];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = 13;
    int position = -1;
    int chunkKey = 41;
    boolean lastPart = false;
    while (true) {
      final char[] chars = data.substring(++position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        final int mask;
        // Each char is XORed with chunkKey ^ mask, where mask cycles through seven values by the
        // char's index in its chunk, so index 7 reuses the mask of index 0.
        switch (i % 7) {
          case 0: mask = 105; break;
          case 1: mask = 109; break;
          case 2: mask = 39; break;
          case 3: mask = 82; break;
          case 4: mask = 35; break;
          case 5: mask = 33; break;
          default: mask = 52; break;
        }
        chars[i] = (char) (chars[i] ^ (chunkKey ^ mask));
        i++;
      } while (i < chars.length);
      // Entries are stored in read order; the 38-slot array has to hold every chunk of both parts,
      // or this write fails with an index error.
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Once the first part is used up, the loop restarts on the second part with its own first
      // chunk length (6) and key (45); lastPart ends the loop after that part.
      if (lastPart) {
        break;
      }
      lastPart = true;
      data = "";
      dataLength = "".length();
      chunkLength = 6;
      position = -1;
      chunkKey = 45;
    }
    encryptedStrings = decoded;
    // The cache starts empty, one slot per encoded entry.
    decryptedStrings = new String[38];
  }

  /**
   * Wires the panel in a fixed order: consent lookup, session listener, UI build, background, then
   * the account-changes listener. buildContent reads binder, title and consentTracker, so these
   * fields must be assigned before it runs.
   */
  public LoginPanel(final int keyHigh,
                    @NotNull final ItemBinder sharedBinder,
                    final int keyLow,
                    @NotNull final Runnable onDone,
                    final LoginContext context,
                    @NlsSafe @NotNull final String title) {
    // the caller's key arrives split into two ints
    final long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    // Merge example: keyHigh=1 and keyLow=-1 give 0x1FFFFFFFF. The <<32 >>>32 on the low half
    // zero-extends it, so a negative low int cannot overwrite the high 32 bits. Each derived key
    // below is this value XORed with a fixed constant.
    final long consentKey = key ^ 0x49b44ceca116L;
    final long consentPanelKey = key ^ 0x5ad92a4159efL;
    final long listenerKey = key ^ 0x8fe5562bb64L;
    // Splitting reverses the merge: >>>32 keeps the high half and <<32 >>>32 the low half, so
    // 0x500000007 gives 5 and 7.
    final int listenerKeyHigh = (int) (listenerKey >>> 32);
    final int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
    final long contentKey = key ^ 0xfbfbca6467fL;
    final int contentKeyHigh = (int) (contentKey >>> 32);
    final int contentKeyLow = (int) (contentKey << 32 >>> 32);
    Guard.get();
    this.title = title;
    binder = sharedBinder;
    this.onDone = onDone;
    // SimpleLoginContext skips the lookup entirely; any other context looks up a consent with
    // consentKey and may still get null.
    final Consent consent = context == LoginContext.SimpleLoginContext ? null : Consents.findConsent(consentKey);
    consentTracker = consent != null ? new ConsentPanel(consentPanelKey, consent) : null;
    // Uses the same key halves as AccountChangesListener below; both listen on the shared binder
    // for the panel's lifetime.
    binder.addListener(listenerKeyHigh, new SessionListener(this), listenerKeyLow);
    buildContent(context, contentKeyHigh, contentKeyLow);

    setBackground(JBColor.background());

    // Added after buildContent, so this listener is installed only once all components exist.
    final AccountChangesListener accountChangesListener = new AccountChangesListener(this);
    sharedBinder.addListener(listenerKeyHigh, accountChangesListener, listenerKeyLow);
    if (ClientContext.getCurrent() != null) {
      Guard.set(new String[5]);
    }
  }

  /**
   * Calls a no-argument method of the executor first, then cancels whatever is still live. When
   * Guard.get() is non-null, accountManager and session are each checked with isSessionValid and
   * cancelled only if live, so disposing after completion issues no extra cancel.
   */
  @Override
  public void dispose() {
    final long key = 78889976726118L;
    final long activeKey = key ^ 0x133ea61495aeL;
    final long cancelKey = key ^ 0x4285f0986397L;
    final int cancelKeyHigh = (int) (cancelKey >>> 32);
    final int cancelKeyLow = (int) (cancelKey << 32 >>> 32);
    final String[] flags = Guard.get();
    final Object[] args = Invoker.noArgs();
    final Method method = Invoker.method(155654219966687583L, key);
    try {
      // InvocationTargetException is unwrapped so that the invoked method's own exception
      // propagates, not the reflection wrapper; the same pattern repeats at every reflective call
      // below.
      method.invoke(executor, args);
    } catch (final InvocationTargetException e) {
      // rethrow never returns; the throw keyword only tells the compiler that this path ends.
      throw rethrow(e.getTargetException());
    } catch (final IllegalAccessException e) {
      throw rethrow(e);
    }
    boolean active = isSessionValid(activeKey, accountManager);
    if (flags != null) {
      if (active) {
        accountManager.cancel(cancelKeyHigh, cancelKeyLow);
      }
      active = isSessionValid(activeKey, session);
    }
    if (active) {
      session.cancel(cancelKeyHigh, cancelKeyLow);
    }
  }

  /**
   * Lays out rows in one GridBag column: link bar, optional icon, title, then the card stack,
   * which takes all spare height. weightx stays 1 for every row so the column fills the width,
   * while fill changes from row to row.
   */
  private void buildContent(final LoginContext context, final int keyHigh, final int keyLow) {
    final long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    final long linkBarKey = key ^ 0x25f2d5c5486cL;
    final long titleKey = key ^ 0x1a0f610b8d35L;
    final long stateListenerKey = key ^ 0x5c60d43c8436L;
    final long footerKey = key ^ 0x59fbc1b4b21bL;
    final int footerKeyHigh = (int) (footerKey >>> 32);
    final int footerKeyLow = (int) (footerKey << 32 >>> 32);
    final long loggedInKey = key ^ 0x79743f8b6ed5L;
    final long formKey = key ^ 0x76b2c319279cL;
    final long cardKey = key ^ 0x5dea2f6dc7d5L;
    final int cardKeyHigh = (int) (cardKey >>> 32);
    final int cardKeyLow = (int) (cardKey << 32 >>> 32);
    final long listenerKey = key ^ 0x741e9c4fd1bL;
    final int listenerKeyHigh = (int) (listenerKey >>> 32);
    final int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
    setLayout(new GridBagLayout());

    final GridBagConstraints gbc = new GridBagConstraints();
    final String[] flags = Guard.get();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 1.0;
    gbc.insets = JBInsets.emptyInsets();

    gbc.fill = GridBagConstraints.HORIZONTAL;
    // Only the link bar is stretched horizontally; fill goes back to NONE so the icon and title
    // keep their natural size, centered.
    this.add(createLinkBar(linkBarKey), gbc);

    gbc.fill = GridBagConstraints.NONE;
    // loadApplicationIcon may return null, in which case no icon row is added; loggedInIcon
    // replaces the icon on the same label when the state becomes LOGGED_IN.
    final Icon loggedOutIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    final Icon loggedInIcon = AllIcons.General.SuccessLogin;
    final JLabel picLabel = new JLabel();
    // The 24 px bottom inset separates icon from title and is reset before the title is added.
    if (flags != null) {
      if (loggedOutIcon != null) {
        gbc.gridy++;
        gbc.insets = JBUI.insetsBottom(24);
        picLabel.setIcon(loggedOutIcon);
        this.add(picLabel, gbc);
      }
      gbc.gridy++;
      gbc.insets = JBInsets.emptyInsets();
    }

    // context supplies the logged-out title from the caller's title; this text comes back whenever
    // the state leaves LOGGED_IN.
    final String hintText = context.getTitle(titleKey, title);
    final JLabel hintLabel = new JLabel(hintText);
    hintLabel.setFont(JBFont.h1());
    this.add(hintLabel, gbc);

    // Runs on every state change. LOGGED_IN shows the success icon and a message formatted with
    // title. Any other state restores the app icon, which may be null and then clears the label,
    // along with the original hint.
    binder.addStateListener(taskState -> {
      final long stringKey = 139994949594525L;
      final Icon icon = taskState == LoginState.LOGGED_IN ? loggedInIcon : loggedOutIcon;
      picLabel.setIcon(icon);
      hintLabel.setText(taskState == LoginState.LOGGED_IN ? IdeBundle.message(decryptString(-490595010 - -5168, 490595010 - 25088, (int) stringKey), title) : hintText);
    }, stateListenerKey);

    // All three cards are built before the CardLayout exists; each builder registers its own
    // binder listeners.
    final JComponent footerComponent = createFooter(footerKeyHigh, footerKeyLow);
    final JComponent loggedInPanel = createLoggedInPanel(loggedInKey);
    final JComponent loginPanel = createLoginForm(formKey);

    final CardLayout layout = new CardLayout();
    final JPanel cards = new JPanel(layout);
    cards.setOpaque(false);
    // The first two card names are LoginState enum names, so a listener can show a card straight
    // from a state value; the form card's name comes from the string table.
    cards.add(LoginState.LOGGED_OUT.name(), footerComponent);
    cards.add(LoginState.LOGGED_IN.name(), loggedInPanel);
    cards.add(decryptString(510517650 - (char) -3135, -510386580 + -(char) -10903, (int) key), loginPanel);
    // context picks the first visible card and is given the binder to decide it.
    layout.show(cards, context.getInitialCard(cardKeyHigh, cardKeyLow, binder));
    // Manual login with Guard.get() non-null gets ManualLoginListener instead of CardSwitcher.
    // Every other case installs CardSwitcher both as a binder listener and as a state listener, so
    // it reacts to either kind of event.
    if (flags != null && context == LoginContext.ManualLoginContext) {
      binder.addListener(listenerKeyHigh, new ManualLoginListener(this), listenerKeyLow);
    } else {
      final CardSwitcher listener = new CardSwitcher(this, layout, cards);
      binder.addListener(listenerKeyHigh, listener, listenerKeyLow);
      binder.addStateListener(listener, stateListenerKey);
    }

    // The card row is the only one with weighty 1, so it absorbs all extra height while the rows
    // above keep their preferred size.
    gbc.gridy++;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1.0;
    this.add(cards, gbc);
  }

  //<editor-fold desc="LinkBar">
  private JComponent createLinkBar(final long key) {
    // Builds a 75 px tall strip holding one link that starts hidden; width 0 leaves the width to
    // the GridBag's horizontal fill. LinkVisibilityListener shows or hides the link from binder
    // events, and a click cancels the current session.
    final long listenerKey = key ^ 0x22b33c01b577L;
    final int listenerKeyHigh = (int) (listenerKey >>> 32);
    final int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
    final Box box = Box.createHorizontalBox();

    box.setMinimumSize(new Dimension(0, 75));
    box.setPreferredSize(new Dimension(0, 75));
    box.setOpaque(false);

    final ActionLink label = new ActionLink(IdeBundle.message(decryptString(-878037930 + -(char) -29030, -878037930 - 29878, (int) key), new Object[0]), event -> {
      final long cancelKey = 13335813861563L;
      final long activeKey = cancelKey ^ 0x58de5b6c2773L;
      final long sessionKey = cancelKey ^ 0x9650de0d14aL;
      final String[] flags = Guard.get();
      // With Guard.get() non-null the click does nothing unless the session is still live, so
      // cancel is never sent to a finished or missing session.
      if (flags != null && !isSessionValid(activeKey, session)) {
        return;
      }
      session.cancel((int) (sessionKey >>> 32), (int) (sessionKey << 32 >>> 32));
    });
    // Hidden until LinkVisibilityListener shows it, so a fresh panel has an empty strip of fixed
    // height.
    label.setVisible(false);
    label.setBorder(com.intellij.util.ui.JBUI.Borders.empty(12));
    label.setAlignmentX(0.0f);
    label.setAlignmentY(0.0f);
    binder.addListener(listenerKeyHigh, new LinkVisibilityListener(this, label), listenerKeyLow);
    box.add(label);
    return box;
  }

  /**
   * Stacks, from top to bottom: the consent panel or a 40 px spacer, the confirm button, vertical
   * glue, and a ButtonRow pinned to the bottom-left.
   */
  private JComponent createLoggedInPanel(final long key) {
    final long buttonKey = key ^ 0x150fff3b7cdL;
    final long rowKey = key ^ 0x14c0af77293bL;
    final int rowKeyHigh = (int) (rowKey >>> 32);
    final int rowKeyLow = (int) (rowKey << 32 >>> 32);
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.NONE;
    final String[] flags = Guard.get();
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = 1.0;
    gbc.insets = JBUI.insetsTop(22);

    if (flags == null) {
      this.add(Box.createVerticalStrut(40), gbc);
    } else if (consentTracker != null) {
      panel.add(consentTracker, gbc);
    } else {
      panel.add(Box.createVerticalStrut(40), gbc);
    }

    gbc.gridy++;
    gbc.insets = JBUI.insetsTop(26);

    // Pressing it runs finish, which commits the consent before onDone.
    final JButton button = Buttons
        .createButton(IdeBundle.message(decryptString(568843800 - 23314, 568843800 - 9451, (int) key), new Object[0]),
            buttonKey,
            event -> finish(0x3f2ce0ff3881L ^ 0x75f75f3917f2L)
        );
    // Minimum equals preferred, so GridBag cannot shrink the button below 121x38 scaled pixels.
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    panel.add(button, gbc);
    gbc.gridy++;
    // The glue row gets all spare height, pushing ButtonRow to the bottom of the card.
    gbc.weighty = 1.0;

    gbc.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), gbc);
    gbc.gridy++;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.WEST;
    // WEST anchor plus 20 px left and bottom insets place the row in the bottom-left corner.
    gbc.insets = JBUI.insets(0, 20, 20, 0);
    final ButtonRow buttonRow = new ButtonRow(rowKeyHigh, rowKeyLow, binder);
    buttonRow.setOpaque(false);
    panel.add(buttonRow, gbc);

    return panel;
  }

  /**
   * Commits the consent only when Guard.get() is non-null and a consent panel exists, always
   * before onDone; onDone runs in every case, with or without a consent.
   */
  void finish(final long key) {
    final long consentKey = key ^ 0x34b939039ddfL;
    final String[] flags = Guard.get();
    if (flags != null && consentTracker != null) consentTracker.commit(consentKey);
    onDone.run();
  }

  /**
   * Builds the code-entry card: a read-only editor pane with clickable links, a text field with
   * placeholder text, and a submit button. Two binder listeners keep pane, field and button in
   * step with session events, and the field also reacts to key presses and document edits.
   */
  private JComponent createLoginForm(final long key) {
    final long buttonKey = key ^ 0xe960361fe84L;
    final long listenerKey = key ^ 0x71f32addda87L;
    final int listenerKeyHigh = (int) (listenerKey >>> 32);
    final int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    final GridBag gbc =
        new GridBag()
            .setDefaultAnchor(GridBagConstraints.CENTER)
            .setDefaultFill(GridBagConstraints.BOTH)
            .setDefaultWeightX(1.0)
            .setDefaultInsets(JBInsets.emptyInsets());

    final JEditorPane editorPane = new JEditorPane();
    editorPane.setEditable(false);
    // The content type from the string table decides how the pane renders its text; hyperlink
    // clicks go to EditorLinkListener.
    editorPane.setContentType(decryptString(-579460470 - 22588, -579460470 + -(char) -27817, (int) key));
    editorPane.setOpaque(false);
    editorPane.addHyperlinkListener(new EditorLinkListener(this, editorPane));
    editorPane.setAlignmentX(0.5f);

    final JBTextField field = new JBTextField();
    FieldStyler.apply(field);
    field.setAlignmentX(0.5f);
    field.getEmptyText().setText(IdeBundle.message(decryptString(-579460470 - 22593, -579460470 - 14031, (int) key), new Object[0]));
    field.setOpaque(false);
    field.addKeyListener(new FieldKeyListener(this, field));
    field.getDocument().addDocumentListener(new FieldDocumentListener(this, field));

    final JButton button = Buttons
        .createButton(IdeBundle.message(decryptString(-579460470 - 22594, 579460470 + 23739, (int) key), new Object[0]),
            buttonKey,
            event -> submitLogin(field, 0x6be7a7238c5bL ^ 0x29128a5028dL)
        );
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    // Both listeners use the same key halves; LoginFormListener receives all three controls,
    // FieldStateListener only the field.
    binder.addListener(listenerKeyHigh, new LoginFormListener(this, editorPane, field, button), listenerKeyLow);
    binder.addListener(listenerKeyHigh, new FieldStateListener(this, field), listenerKeyLow);

    // Side insets grow from 120 px to 150 px, so the field is narrower than the text above it. The
    // button is not stretched and has weightx 0, and the last glue row takes the spare height so
    // the controls stay at the top.
    panel.add(editorPane, gbc.nextLine().next().insets(20, 120, 0, 120));
    panel.add(field, gbc.nextLine().next().insets(22, 150, 0, 150));
    panel.add(button, gbc.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    panel.add(Box.createVerticalGlue(), gbc.nextLine().next().weighty(1.0));
    return panel;
  }

  /**
   * Sends the trimmed field text to the session and records the submission, so "  AB12 \n" is sent
   * as "AB12". With Guard.get() non-null and no live session, it puts an error hint on the field
   * instead and sends nothing.
   */
  private void submitLogin(final JTextComponent field, final long key) {
    final long activeKey = key ^ 0x3d882898191eL;
    final long hintKey = key ^ 0x28b7744aa1b0L;
    final int hintKeyHigh = (int) (hintKey >>> 32);
    final int hintKeyLow = (int) (hintKey << 32 >>> 32);
    final long submitKey = key ^ 0x4b57ab8a3ad9L;
    final String[] flags = Guard.get();
    if (flags != null && !isSessionValid(activeKey, session)) {
      setErrorHint(hintKeyHigh, field, IdeBundle.message(decryptString(1887014790 - 32075, 1887014790 - 9194, (int) key), new Object[0]), hintKeyLow);
      return;
    }
    // Logging happens only after submitCode returns; if submitCode throws, no submission is
    // counted.
    session.submitCode(submitKey, field.getText().trim());
    LoginUsageCollector.getInstance().logCodeSubmitted();
  }

  /**
   * Writes two client properties on the field. With Guard.get() non-null, the first gets a fixed
   * string-table value when text is present and null when it is absent; otherwise it gets text as
   * given. The second always gets text. putClientProperty with null removes a property, so null
   * text clears the second property and, with Guard.get() non-null, the first too.
   */
  static void setErrorHint(final int keyHigh, @Nullable final JComponent field, @Nls @Nullable final String text, final int keyLow) {
    final long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    final String[] flags = Guard.get();
    final String property = decryptString(70515660 - 18498, 70515660 - 1055, (int) key);
    String value = text;
    if (flags != null) {
      value = value != null ? decryptString(70515660 - 18503, -70515660 - 174, (int) key) : null;
    }
    field.putClientProperty(property, value);
    field.putClientProperty(
        decryptString(70515660 - 18504, -70515660 - -29554, (int) key),
        text);
  }

  /**
   * Builds the logged-out card on a three-column grid. The outer columns (weight 1) hold glue and
   * the middle one (weight 0) holds the provider panel, which keeps it centered. Later rows span
   * all three columns: the sign-in links, the progress row that starts hidden, vertical glue and
   * the bottom link.
   */
  private JComponent createFooter(final int keyHigh, final int keyLow) {
    final long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    final long providerKey = key ^ 0x4728b75362c4L;
    final long listenerKey = key ^ 0x5eba28704f00L;
    final int listenerKeyHigh = (int) (listenerKey >>> 32);
    final int listenerKeyLow = (int) (listenerKey << 32 >>> 32);
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    final GridBag gbc =
        new GridBag()
            .setDefaultAnchor(GridBagConstraints.CENTER)
            .setDefaultFill(GridBagConstraints.NONE)
            .setDefaultWeightX(0, 1.0)
            .setDefaultWeightX(1, 0.0)
            .setDefaultWeightX(2, 1.0)
            .setDefaultWeightY(0.0);

    final JComponent providerPanel = createProviderPanel(providerKey);

    final JLabel bottomLabel = new JLabel(IdeBundle.message(decryptString(-539484120 - -16280, -539484120 - -2150, (int) key), new Object[0]));
    bottomLabel.setForeground(Buttons.LABEL_COLOR);
    // A click hands a Runnable to the executor; the Runnable gets a URL string from a static
    // method, invoked with a null target, and opens it in the browser.
    final ActionLink insaneLoginButton = new ActionLink(IdeBundle.message(decryptString(-539484120 - -16281, 539484120 + 133, (int) key), new Object[0]), event -> {
      final long submitKey = 61382938702322L;
      final Object[] args = Invoker.args((Runnable) () -> {
        final long browseKey = 12906288138503L;
        final long urlKey = browseKey ^ 0x53a42d402904L;
        try {
          final Object[] urlArgs = Invoker.args(urlKey);
          final Method urlMethod = Invoker.method(5280609201861916089L, browseKey);
          final String url;
          try {
            url = (String) urlMethod.invoke(null, urlArgs);
          } catch (final InvocationTargetException e) {
            // The explicit IOException type argument lets the surrounding catch handle an
            // IOException from the looked-up method, so it is logged rather than thrown out of the
            // Runnable.
            throw LoginPanel.<IOException>rethrow(e.getTargetException());
          } catch (final IllegalAccessException e) {
            throw rethrow(e);
          }
          BrowserUtil.browse(url);
        } catch (final IOException e) {
          LOG.error(decryptString(88603320 - 9405, -88603320 - -477, (int) browseKey), e);
        }
      });
      final Method method = Invoker.method(-5636318720527291932L, submitKey);
      try {
        method.invoke(executor, args);
      } catch (final InvocationTargetException e) {
        throw rethrow(e.getTargetException());
      } catch (final IllegalAccessException e) {
        throw rethrow(e);
      }
    });
    final ActionLink dontHaveAnAccountLabel = new ActionLink(IdeBundle.message(decryptString(-539484120 - -16286, -539484120 - -19932, (int) key), new Object[0]), event -> {
      // Opens a fixed address from the string table right in the click handler.
      BrowserUtil.browse(decryptString(8388480 + 26677, 8388480 + 26118, (int) 32173591624520L));
    });

    final JLabel spinner = new JLabel(IdeBundle.message(decryptString(-539484120 - -16287, -539484120 - -14169, (int) key), new Object[0]), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    // With Guard.get() non-null, cancels a live accountManager and records the cancellation; the
    // binder reset with true and null runs in every case.
    final ActionLink cancelButton = new ActionLink(IdeBundle.message(decryptString(-539484120 - -16284, 539484120 - 6273, (int) key), new Object[0]), event -> {
      final long cancelKey = 36605436368803L;
      final long activeKey = cancelKey ^ 0x75b47916806bL;
      final long managerKey = cancelKey ^ 0x240f2f9a7652L;
      final long resetKey = cancelKey ^ 0x138e2a2dadbcL;
      final String[] flags = Guard.get();
      if (flags != null) {
        if (isSessionValid(activeKey, accountManager)) {
          accountManager.cancel((int) (managerKey >>> 32), (int) (managerKey << 32 >>> 32));
        }
        LoginUsageCollector.getInstance().logLoginCancelled();
      }
      binder.reset(true, null, (int) (resetKey >>> 32), (int) (resetKey << 32 >>> 32));
    });

    final Box loggingInBox = Box.createHorizontalBox();
    loggingInBox.add(spinner);
    loggingInBox.add(Box.createHorizontalStrut(5));
    loggingInBox.add(cancelButton);
    // Hidden until ProgressVisibilityListener shows it from binder events.
    loggingInBox.setVisible(false);
    binder.addListener(listenerKeyHigh, new ProgressVisibilityListener(this, loggingInBox), listenerKeyLow);

    final Box linksBox = Box.createHorizontalBox();
    linksBox.add(bottomLabel);
    linksBox.add(Box.createHorizontalStrut(5));
    linksBox.add(insaneLoginButton);
    linksBox.setBorder(JBUI.Borders.empty());

    // First row: glue, the provider panel with a 32 px top inset, then glue, so the provider panel
    // stays centered at its own width.
    panel.add(Box.createHorizontalGlue(), gbc.nextLine().next());
    panel.add(providerPanel, gbc.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), gbc.next());

    panel.add(linksBox, gbc.nextLine().next().coverLine(3).insetTop(22));
    panel.add(loggingInBox, gbc.nextLine().next().coverLine(3).insetTop(25));
    // Vertical glue takes the spare height, pinning the no-account link to the bottom with a 16 px
    // inset.
    panel.add(Box.createVerticalGlue(), gbc.nextLine().next().coverLine(3).weighty(1.0));
    panel.add(dontHaveAnAccountLabel, gbc.nextLine().next().coverLine(3).insetBottom(16));

    return panel;
  }

  // true while the task exists and is not done
  private static boolean isSessionValid(final long key, final AbstractTask task) {
    // Callers use this before cancel and submitCode; with Guard.get() non-null a null task gives
    // false instead of a NullPointerException.
    final long doneKey = key ^ 0x67a2006cd15bL;
    final int doneKeyHigh = (int) (doneKey >>> 32);
    final int doneKeyLow = (int) (doneKey << 32 >>> 32);
    final String[] flags = Guard.get();
    if (flags == null) {
      return task.isDone(doneKeyHigh, doneKeyLow);
    }
    if (task == null) {
      return false;
    }
    return !task.isDone(doneKeyHigh, doneKeyLow);
  }

  //</editor-fold>

  //<editor-fold desc="ProviderPanel">
  @NotNull
  private JComponent createProviderPanel(final long key) {
    // Shows the main provider button at once and adds other providers later. fetchProviders
    // prepares the list in a Runnable and calls back on the Swing thread, where a separator and a
    // row of icon buttons are added only if the list is non-empty.
    final long buttonKey = key ^ 0x66f7b69f09c7L;
    final long fetchKey = key ^ 0x6d82b2c104ceL;
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());

    final GridBag gbc = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());

    final JButton providerButton = Buttons
        .createButton(IdeBundle.message(decryptString(1753978740 - 23155, -1753978740 - -26662, (int) key), new Object[0]), buttonKey, event -> {
          // A null provider stands for the main button; onProviderClicked handles it separately
          // for statistics.
          onProviderClicked(null, event, 0x4fcfcb722035L ^ 0x1265170a5503L);
        });
    providerButton.setPreferredSize(new JBDimension(230, 38));
    providerButton.setMinimumSize(new JBDimension(230, 38));

    panel.add(providerButton, gbc.nextLine().next());

    fetchProviders((Consumer<List>) providers -> {
      final long listKey = 94697510189692L;
      final long separatorKey = listKey ^ 0x10afb10600dL;
      final int separatorKeyHigh = (int) (separatorKey >>> 32);
      final int separatorKeyLow = (int) (separatorKey << 32 >>> 32);
      final Object[] args = Invoker.noArgs();
      final Method method = Invoker.method(-5027092867074977309L, listKey);
      final boolean isEmpty;
      try {
        // A Boolean query on the provider list, resolved through Invoker, decides whether anything
        // is added.
        isEmpty = (Boolean) method.invoke(providers, args);
      } catch (final InvocationTargetException e) {
        throw rethrow(e.getTargetException());
      } catch (final IllegalAccessException e) {
        throw rethrow(e);
      }
      if (!isEmpty) {
        panel.add(createSeparator(separatorKeyHigh, separatorKeyLow), gbc.nextLine().next().insets(5, 0, 5, 0));
        final Box buttonsBox = Box.createHorizontalBox();
        // Glue goes only between buttons, never before the first, so three providers give button,
        // glue, button, glue, button. With Guard.get() null every entry is skipped and the box
        // stays empty.
        providers.forEach((Consumer<Pair>) providerWithIcon -> {
          final String[] flags = Guard.get();
          if (flags == null) {
            return;
          }
          if (buttonsBox.getComponentCount() > 0) {
            buttonsBox.add(Box.createHorizontalGlue());
          }
          // Each entry is a Pair of a provider and its preloaded image, which may be null.
          buttonsBox.add(createProviderButton((com.jetbrains.t.t.p) providerWithIcon.first, (Image) providerWithIcon.second));
        });
        panel.add(buttonsBox, gbc.nextLine().next());
        // These components are added after the panel may already be showing, so the whole
        // LoginPanel is revalidated to lay them out.
        revalidate();
      }
    }, fetchKey);

    return panel;
  }

  /**
   * Flat, icon-only button. A null image falls back to the warning icon, and null is what loadIcon
   * returns on failure. The width is forced to 30 while the preferred height is kept.
   */
  private JComponent createProviderButton(final com.jetbrains.t.t.p provider, final Image image) {
    final JButton button = new JButton();
    final Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
    button.setIcon(icon);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);

    button.addActionListener(event -> {
      onProviderClicked(provider, event, 0x38ad7f47f98eL ^ 0x6507a33f8cb8L);
    });

    final Dimension dimension = button.getPreferredSize();
    dimension.width = 30;
    button.setPreferredSize(dimension);

    return button;
  }

  /**
   * Builds a Runnable that waits for the binder's provider list and loads each icon, then posts
   * the callback with invokeLater so the callback's Swing changes run on the event thread. The
   * Runnable itself is handed to the executor through a reflectively resolved method.
   */
  private void fetchProviders(final Consumer callback, final long key) {
    final PendingResult result = binder.getProviders();

    final Object[] args = Invoker.args((Runnable) () -> {
      final List pairs =
          ContainerUtil.map((List) result.get(5000L, TimeUnit.MILLISECONDS), provider -> {
            final Image icon = loadIcon((com.jetbrains.t.t.p) provider, 0x4acafd92e0c5L ^ 0x79d6fd38776bL);
            return new Pair(provider, icon);
          });

      // Moves the callback to the event thread, where createProviderPanel's lambda adds
      // components.
      SwingUtilities.invokeLater(() -> {
        final long callbackKey = 109645004639997L;
        final Object[] callbackArgs = Invoker.args(pairs);
        final Method callbackMethod = Invoker.method(-8161993639174224483L, callbackKey);
        try {
          callbackMethod.invoke(callback, callbackArgs);
        } catch (final InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        } catch (final IllegalAccessException e) {
          throw rethrow(e);
        }
      });
    });
    final Method method = Invoker.method(-6548556549694800579L, key);
    try {
      method.invoke(executor, args);
    } catch (final InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (final IllegalAccessException e) {
      throw rethrow(e);
    }
  }

  /**
   * Reads one of two icon strings from the provider, depending on whether the Darcula theme is
   * active, and turns it into an Image with SVGLoader at scale 1. Any failure is logged and gives
   * null, which createProviderButton replaces with a warning icon.
   */
  private static Image loadIcon(final com.jetbrains.t.t.p provider, final long key) {
    final String[] flags = Guard.get();
    final boolean dark = UIUtil.isUnderDarcula();
    try {
      final String icon;
      if (dark) {
        final Object[] args = Invoker.noArgs();
        final Method method = Invoker.method(-7502759185243879793L, key);
        try {
          icon = (String) method.invoke(provider, args);
        } catch (final InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        }
      } else {
        final Object[] args = Invoker.noArgs();
        final Method method = Invoker.method(-7502689813141610938L, key);
        try {
          icon = (String) method.invoke(provider, args);
        } catch (final InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        }
      }
      String urlOrSVG = icon;
      // With Guard.get() non-null, a string different from one table value is treated as a URL and
      // loaded from there, while a matching string is replaced by another table value and parsed
      // as SVG text. With Guard.get() null the provider string is always parsed as SVG markup.
      if (flags != null) {
        if (!urlOrSVG.equals(decryptString(-11140950 + -(char) -2731, 11140950 + (char) -29516, (int) key))) {
          return SVGLoader.load(new URL(icon), 1.0f);
        }
        urlOrSVG = decryptString(-11140950 + -(char) -2730, 11140950 + (char) -22153, (int) key);
      }
      // The UTF-8 bytes of the markup are parsed from memory, so no network access happens on this
      // path.
      return SVGLoader.load(new ByteArrayInputStream(urlOrSVG.getBytes(StandardCharsets.UTF_8)), 1.0f);
    } catch (final MalformedURLException e) {
      LOG.error(decryptString(-11140950 + -(char) -2733, -11140950 + -(char) -4697, (int) key), e);
    } catch (final Exception e) {
      LOG.error(decryptString(-11140950 + -(char) -2732, -11140950 + -(char) -10745, (int) key), e);
    }

    return null;
  }

  /**
   * The binder is told of the choice first; then a statistics value is picked. The main button
   * (null provider, Guard.get() non-null) gets a fixed table value; any other case gets a string
   * read from the provider. The click event goes along so the log records how the click was made.
   */
  private void onProviderClicked(final com.jetbrains.t.t.p provider, final ActionEvent event, final long key) {
    final long selectKey = key ^ 0x12bf4023d708L;
    final String[] flags = Guard.get();
    binder.selectProvider(selectKey, provider);
    final String value;
    if (flags != null && provider == null) {
      value = decryptString(596106360 + 3409, 596106360 + 5626, (int) key);
    } else {
      final Object[] args = Invoker.noArgs();
      final Method method = Invoker.method(8466603829355597184L, key);
      try {
        value = (String) method.invoke(provider, args);
      } catch (final InvocationTargetException e) {
        throw rethrow(e.getTargetException());
      } catch (final IllegalAccessException e) {
        throw rethrow(e);
      }
    }
    LoginUsageCollector.getInstance().logProviderSelected(LoginPlace.LoginDialog, value, FusInputEvent.from(event));
  }

  /**
   * Horizontal rule with a centered caption from the string table, placed between the main
   * provider button and the other providers.
   */
  @NotNull
  private static JComponent createSeparator(final int keyHigh, final int keyLow) {
    final long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    final SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decryptString(2140897380 - 14805, -2140897380 - -23212, (int) key), new Object[0]));
    separator.setCaptionCentered(true);

    separator.setFont(JBFont.regular());

    return separator;
  }

  /**
   * Shows the text in a bordered popup above target and hides it after 3000 ms; the Alarm takes
   * this panel as its parent Disposable, so it is released with the panel.
   */
  private void showTooltip(@NotNull @Nls final String tooltipText, @NotNull final JComponent target) {
    final JPanel panel = new JPanel();
    panel.add(new JLabel(tooltipText));
    panel.setBackground(JBColor.background());
    panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
    final Popup popup = createPopup(target, panel);
    popup.show();
    new Alarm(this).addRequest(() -> {
      popup.hide();
    }, 3000);
  }

  /**
   * Centers panel over target and lifts it 5 px above the target's top edge, then converts to
   * screen coordinates for PopupFactory. Example: a target 200 wide and a panel of 80x30 give the
   * local point (60, -35).
   */
  private static Popup createPopup(final JComponent target, final JComponent panel) {
    final Dimension size = panel.getPreferredSize();
    final int x = target.getSize().width / 2 - size.width / 2;
    final int y = -size.height - 5;
    final Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, target);
    final Popup popup = PopupFactory.getSharedInstance().getPopup(target, panel, point.x, point.y);
    return popup;
  }

  // Decrypts an entry of the string table once and caches it
  private static String decryptString(int index, int seed, int salt) {
    // Only the low 16 bits of index ^ salt ^ constant pick the slot; callers must produce a value
    // below 38 or the array access fails. Argument triples that map to the same slot share one
    // cached entry.
    final int slot = (index ^ salt ^ 0xffff9ceb) & 0xffff;
    if (decryptedStrings[slot] == null) {
      final char[] array = encryptedStrings[slot].toCharArray();
      final int key;
      // The low byte of the first encoded char picks the starting key from a fixed 256-entry
      // table.
      switch (array[0] & 0xff) {
        case   0: key= 29;break;
        case   1: key= 25;break;
        case   2: key= 210;break;
        case   3: key= 74;break;
        case   4: key= 35;break;
        case   5: key= 174;break;
        case   6: key= 253;break;
        case   7: key= 186;break;
        case   8: key= 80;break;
        case   9: key= 27;break;
        case  10: key= 0;break;
        case  11: key= 222;break;
        case  12: key= 4;break;
        case  13: key= 247;break;
        case  14: key= 118;break;
        case  15: key= 82;break;
        case  16: key= 58;break;
        case  17: key= 9;break;
        case  18: key= 226;break;
        case  19: key= 71;break;
        case  20: key= 40;break;
        case  21: key= 185;break;
        case  22: key= 235;break;
        case  23: key= 187;break;
        case  24: key= 86;break;
        case  25: key= 109;break;
        case  26: key= 39;break;
        case  27: key= 45;break;
        case  28: key= 53;break;
        case  29: key= 228;break;
        case  30: key= 171;break;
        case  31: key= 194;break;
        case  32: key= 49;break;
        case  33: key= 192;break;
        case  34: key= 3;break;
        case  35: key= 84;break;
        case  36: key= 199;break;
        case  37: key= 202;break;
        case  38: key= 41;break;
        case  39: key= 21;break;
        case  40: key= 46;break;
        case  41: key= 55;break;
        case  42: key= 104;break;
        case  43: key= 115;break;
        case  44: key= 142;break;
        case  45: key= 90;break;
        case  46: key= 132;break;
        case  47: key= 68;break;
        case  48: key= 241;break;
        case  49: key= 19;break;
        case  50: key= 190;break;
        case  51: key= 87;break;
        case  52: key= 1;break;
        case  53: key= 179;break;
        case  54: key= 69;break;
        case  55: key= 169;break;
        case  56: key= 117;break;
        case  57: key= 57;break;
        case  58: key= 94;break;
        case  59: key= 51;break;
        case  60: key= 124;break;
        case  61: key= 233;break;
        case  62: key= 38;break;
        case  63: key= 119;break;
        case  64: key= 13;break;
        case  65: key= 61;break;
        case  66: key= 189;break;
        case  67: key= 7;break;
        case  68: key= 43;break;
        case  69: key= 48;break;
        case  70: key= 195;break;
        case  71: key= 75;break;
        case  72: key= 56;break;
        case  73: key= 15;break;
        case  74: key= 81;break;
        case  75: key= 229;break;
        case  76: key= 209;break;
        case  77: key= 203;break;
        case  78: key= 196;break;
        case  79: key= 146;break;
        case  80: key= 111;break;
        case  81: key= 26;break;
        case  82: key= 184;break;
        case  83: key= 107;break;
        case  84: key= 138;break;
        case  85: key= 150;break;
        case  86: key= 231;break;
        case  87: key= 213;break;
        case  88: key= 123;break;
        case  89: key= 238;break;
        case  90: key= 32;break;
        case  91: key= 24;break;
        case  92: key= 216;break;
        case  93: key= 23;break;
        case  94: key= 140;break;
        case  95: key= 62;break;
        case  96: key= 178;break;
        case  97: key= 133;break;
        case  98: key= 31;break;
        case  99: key= 125;break;
        case 100: key= 64;break;
        case 101: key= 206;break;
        case 102: key= 193;break;
        case 103: key= 103;break;
        case 104: key= 77;break;
        case 105: key= 250;break;
        case 106: key= 72;break;
        case 107: key= 2;break;
        case 108: key= 11;break;
        case 109: key= 159;break;
        case 110: key= 211;break;
        case 111: key= 114;break;
        case 112: key= 214;break;
        case 113: key= 135;break;
        case 114: key= 65;break;
        case 115: key= 136;break;
        case 116: key= 240;break;
        case 117: key= 215;break;
        case 118: key= 170;break;
        case 119: key= 47;break;
        case 120: key= 249;break;
        case 121: key= 255;break;
        case 122: key= 254;break;
        case 123: key= 224;break;
        case 124: key= 204;break;
        case 125: key= 230;break;
        case 126: key= 205;break;
        case 127: key= 102;break;
        case 128: key= 73;break;
        case 129: key= 20;break;
        case 130: key= 18;break;
        case 131: key= 100;break;
        case 132: key= 95;break;
        case 133: key= 246;break;
        case 134: key= 200;break;
        case 135: key= 219;break;
        case 136: key= 243;break;
        case 137: key= 212;break;
        case 138: key= 127;break;
        case 139: key= 79;break;
        case 140: key= 156;break;
        case 141: key= 177;break;
        case 142: key= 36;break;
        case 143: key= 16;break;
        case 144: key= 163;break;
        case 145: key= 112;break;
        case 146: key= 191;break;
        case 147: key= 165;break;
        case 148: key= 17;break;
        case 149: key= 44;break;
        case 150: key= 158;break;
        case 151: key= 88;break;
        case 152: key= 137;break;
        case 153: key= 12;break;
        case 154: key= 131;break;
        case 155: key= 149;break;
        case 156: key= 129;break;
        case 157: key= 122;break;
        case 158: key= 175;break;
        case 159: key= 236;break;
        case 160: key= 97;break;
        case 161: key= 101;break;
        case 162: key= 110;break;
        case 163: key= 54;break;
        case 164: key= 221;break;
        case 165: key= 166;break;
        case 166: key= 70;break;
        case 167: key= 96;break;
        case 168: key= 180;break;
        case 169: key= 89;break;
        case 170: key= 83;break;
        case 171: key= 91;break;
        case 172: key= 168;break;
        case 173: key= 160;break;
        case 174: key= 223;break;
        case 175: key= 252;break;
        case 176: key= 121;break;
        case 177: key= 172;break;
        case 178: key= 105;break;
        case 179: key= 141;break;
        case 180: key= 99;break;
        case 181: key= 67;break;
        case 182: key= 198;break;
        case 183: key= 42;break;
        case 184: key= 232;break;
        case 185: key= 147;break;
        case 186: key= 60;break;
        case 187: key= 33;break;
        case 188: key= 126;break;
        case 189: key= 98;break;
        case 190: key= 153;break;
        case 191: key= 128;break;
        case 192: key= 76;break;
        case 193: key= 244;break;
        case 194: key= 152;break;
        case 195: key= 173;break;
        case 196: key= 22;break;
        case 197: key= 116;break;
        case 198: key= 167;break;
        case 199: key= 50;break;
        case 200: key= 183;break;
        case 201: key= 154;break;
        case 202: key= 162;break;
        case 203: key= 14;break;
        case 204: key= 242;break;
        case 205: key= 37;break;
        case 206: key= 120;break;
        case 207: key= 217;break;
        case 208: key= 10;break;
        case 209: key= 245;break;
        case 210: key= 218;break;
        case 211: key= 182;break;
        case 212: key= 208;break;
        case 213: key= 161;break;
        case 214: key= 237;break;
        case 215: key= 130;break;
        case 216: key= 139;break;
        case 217: key= 145;break;
        case 218: key= 85;break;
        case 219: key= 234;break;
        case 220: key= 34;break;
        case 221: key= 113;break;
        case 222: key= 197;break;
        case 223: key= 106;break;
        case 224: key= 144;break;
        case 225: key= 176;break;
        case 226: key= 30;break;
        case 227: key= 188;break;
        case 228: key= 66;break;
        case 229: key= 201;break;
        case 230: key= 93;break;
        case 231: key= 207;break;
        case 232: key= 92;break;
        case 233: key= 8;break;
        case 234: key= 6;break;
        case 235: key= 52;break;
        case 236: key= 181;break;
        case 237: key= 251;break;
        case 238: key= 134;break;
        case 239: key= 220;break;
        case 240: key= 151;break;
        case 241: key= 148;break;
        case 242: key= 227;break;
        case 243: key= 157;break;
        case 244: key= 59;break;
        case 245: key= 78;break;
        case 246: key= 63;break;
        case 247: key= 108;break;
        case 248: key= 164;break;
        case 249: key= 155;break;
        case 250: key= 225;break;
        case 251: key= 28;break;
        case 252: key= 239;break;
        case 253: key= 143;break;
        case 254: key= 5;break;
        default: key = 248;
      }
      // Even positions start from the low byte of seed ^ salt and odd positions from its second
      // byte, each minus the table key and wrapped into 0..255. Example: a low byte of 10 with key
      // 29 gives -19, which is stored as 237.
      final int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // After each char is decoded, its key is rotated right by 3 bits within a byte and XORed
      // with the decoded char. Every char therefore depends on all earlier chars of the same
      // parity, so the whole entry is decoded from the start.
      for (int i = 0; i < array.length; i++) {
        final char v = array[i];
        if (i % 2 == 0) {
          array[i] = (char) (v ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ array[i]) & 0xff;
        } else {
          array[i] = (char) (v ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ array[i]) & 0xff;
        }
      }
      // The interned result is cached, so later calls for the same slot return the same instance
      // without decoding again.
      decryptedStrings[slot] = new String(array).intern();
    }
    return decryptedStrings[slot];
  }

  // Throws any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable leaves unchanged, checked or
    // not. The declared RuntimeException return type lets callers write throw rethrow(...) and the
    // compiler treats that path as ended.
    throw (T) thrown;
  }
  //</editor-fold>
}
