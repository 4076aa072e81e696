package com.h.Z.h.login;

import com.app.plugin.core.dialogs.ReportHelper;
import com.app.plugin.core.statistics.EventSource;
import com.app.plugin.core.statistics.UsageLogger;
import com.app.plugin.core.util.Deferred;
import com.app.plugin.core.util.ReflectionCalls;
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

import java.awt.CardLayout;
import java.awt.Component;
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
  static final Logger LOG;

  final LoginController controller;
  private final ExecutorService executor = AppExecutorUtil.getAppExecutorService();

  LoginSession session;

  LoginView authPanel;
  private final String userName;
  final Runnable onClose;

  @Nullable private final ConsentView consent;

  private static final String[] STRING_TABLE;
  private static final String[] STRING_CACHE;

  // Builds the table of encoded strings that decode() resolves on demand.
  static {
    String[] table = new String[38];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\r';
    int pos = -1;
    int seed = 60;
    boolean lastBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 76; break;
          case 1: mask = 34; break;
          case 2: mask = 41; break;
          case 3: mask = 86; break;
          case 4: mask = 21; break;
          case 5: mask = 70; break;
          default: mask = 20; break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((pos += chunkLength) < blobLength) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0006';
      pos = -1;
      seed = 97;
      lastBlob = true;
    }
    STRING_TABLE = table;
    STRING_CACHE = new String[38];
    LOG = Logger.getInstance(LoginPanel.class);
  }

  public LoginPanel(@NotNull LoginController controller, int keyHigh, int keyMiddle, @NotNull Runnable onClose,
                    DialogContext context, @NotNull @NlsSafe String userName, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long consentKey = key ^ 0x50c62b0ef9b2L;
    long consentViewKey = key ^ 0x3a7dd78790bcL;
    int consentViewHigh = (int) (consentViewKey >>> 32);
    int consentViewMiddle = (int) (consentViewKey << 32 >>> 48);
    int consentViewLow = (int) (consentViewKey << 48 >>> 48);
    long listenerKey = key ^ 0x5e67adfe03f0L;
    int listenerHigh = (int) (listenerKey >>> 32);
    int listenerMiddle = (int) (listenerKey << 32 >>> 48);
    int listenerLow = (int) (listenerKey << 48 >>> 48);
    long layoutKey = key ^ 0x6c0137fb0699L;
    this.userName = userName;
    this.controller = controller;
    this.onClose = onClose;
    Consent loadedConsent = context == DialogContext.SimpleLoginContext ? null : EapDialogs.findConsent(consentKey);
    this.consent = loadedConsent != null
                   ? new ConsentView(consentViewHigh, loadedConsent, consentViewMiddle, (short) consentViewLow)
                   : null;
    this.controller.addListener(new ButtonListener(this), listenerHigh, listenerMiddle, (short) listenerLow);
    initLayout(layoutKey, context);
    setBackground(JBColor.background());
    controller.addListener(new ContextListener(this), listenerHigh, listenerMiddle, (short) listenerLow);
  }

  @Override
  public void dispose() {
    long key = 29917085946061L;
    long checkKey = key ^ 0x17c0637fedc2L;
    int checkHigh = (int) (checkKey >>> 32);
    int checkMiddle = (int) (checkKey << 32 >>> 48);
    int checkLow = (int) (checkKey << 48 >>> 48);
    long authCancelKey = key ^ 0x219fc958bc5dL;
    long sessionCancelKey = key ^ 0x219fc958bc5dL;
    Object[] args = ReflectionCalls.noArgs();
    Method method = ReflectionCalls.find(-3417986487200450163L, key);
    invoke(method, executor, args);
    if (isActive(checkHigh, checkMiddle, (short) checkLow, authPanel)) {
      authPanel.cancel(authCancelKey);
    }
    if (isActive(checkHigh, checkMiddle, (short) checkLow, session)) {
      session.cancel(sessionCancelKey);
    }
  }

  private void initLayout(long key, DialogContext context) {
    long linkRowKey = key ^ 0x3f019a5812ccL;
    long titleKey = key ^ 0x43a8c24c8c4cL;
    long stateKey = key ^ 0xfe706f7616fL;
    long formKey = key ^ 0x7c59b7d8f2ddL;
    long actionKey = key ^ 0x47588ca03c37L;
    long manualKey = key ^ 0x46aec0c2f90eL;
    long cardKey = key ^ 0x54fb705e813L;
    long listenerKey = key ^ 0x32669a050569L;
    int listenerHigh = (int) (listenerKey >>> 32);
    int listenerMiddle = (int) (listenerKey << 32 >>> 48);
    int listenerLow = (int) (listenerKey << 48 >>> 48);
    setLayout(new GridBagLayout());
    final GridBagConstraints g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.fill = GridBagConstraints.NONE;
    g.anchor = GridBagConstraints.CENTER;
    g.weightx = 1.0;

    g.insets = JBInsets.emptyInsets();

    g.fill = GridBagConstraints.HORIZONTAL;
    add(createLinkRow(linkRowKey), g);

    g.fill = GridBagConstraints.NONE;
    final Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    final Icon successIcon = AllIcons.General.SuccessLogin;
    final JLabel iconLabel = new JLabel();
    if (appIcon != null) {
      g.gridy++;
      g.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(appIcon);
      add(iconLabel, g);
    }
    g.gridy++;
    g.insets = JBInsets.emptyInsets();

    final String loginLabel = context.getTitle(userName, titleKey);
    final JLabel label = new JLabel(loginLabel);
    label.setFont(JBFont.h1());
    add(label, g);

    controller.addStateListener(state -> {
      long stringKey = 43022948841759L;
      iconLabel.setIcon(state == LoginState.LOGGED_IN ? successIcon : appIcon);
      String text = state == LoginState.LOGGED_IN
                    ? IdeBundle.message(decode(-261484650 - -(char) -13393, 261484650 - (char) -18205, (int) stringKey),
                                        userName)
                    : loginLabel;
      label.setText(text);
    }, stateKey);

    final JComponent formPanel = createFormPanel(formKey);
    final JComponent actionPanel = createActionPanel(actionKey);
    final JComponent manualPanel = createManualPanel(manualKey);

    final CardLayout layout = new CardLayout();
    final JPanel state = new JPanel(layout);
    state.setOpaque(false);
    state.add(LoginState.LOGGED_OUT.name(), formPanel);
    state.add(LoginState.LOGGED_IN.name(), actionPanel);
    state.add(decode(2132377830 - (char) -13060, 2132377830 - (char) -20219, (int) key), manualPanel);
    layout.show(state, context.getInitialCard(cardKey, this.controller));
    if (context == DialogContext.ManualLoginContext) {
      controller.addListener(new LoginClickListener(this), listenerHigh, listenerMiddle, (short) listenerLow);
    } else {
      CardSwitcher switcher = new CardSwitcher(this, layout, state);
      controller.addListener(switcher, listenerHigh, listenerMiddle, (short) listenerLow);
      controller.addStateListener(switcher, stateKey);
    }
    g.gridy++;
    g.fill = GridBagConstraints.BOTH;
    g.weighty = 1;
    add(state, g);
  }

  private JComponent createLinkRow(long key) {
    long listenerKey = key ^ 0xd67005d17a5L;
    int listenerHigh = (int) (listenerKey >>> 32);
    int listenerMiddle = (int) (listenerKey << 32 >>> 48);
    int listenerLow = (int) (listenerKey << 48 >>> 48);
    final Box panel = Box.createHorizontalBox();
    panel.setMinimumSize(new Dimension(0, 75));
    panel.setPreferredSize(new Dimension(0, 75));
    panel.setOpaque(false);

    final ActionLink cancelLink = new ActionLink(
            IdeBundle.message(decode(-448783680 - -(char) -31129, 448783680 - (char) -23802, (int) key)), (e) -> {
      long callKey = 49970367449744L;
      long checkKey = callKey ^ 0x21875c38779fL;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMiddle = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long cancelKey = callKey ^ 0x17d8f61f2600L;
      if (isActive(checkHigh, checkMiddle, (short) checkLow, session)) {
        session.cancel(cancelKey);
      }
    });
    cancelLink.setVisible(false);
    cancelLink.setBorder(JBUI.Borders.empty(12));
    cancelLink.setAlignmentX(0.0F);
    cancelLink.setAlignmentY(0.0F);
    controller.addListener(new LinkListener(this, cancelLink), listenerHigh, listenerMiddle, (short) listenerLow);
    panel.add(cancelLink);
    return panel;
  }

  private JComponent createActionPanel(long key) {
    long buttonKey = key ^ 0x1009d5b98432L;
    long reportKey = key ^ 0x13091a2b0a6dL;
    int reportHigh = (int) (reportKey >>> 32);
    int reportMiddle = (int) (reportKey << 32 >>> 48);
    int reportLow = (int) (reportKey << 48 >>> 48);
    JPanel result = new JPanel(new GridBagLayout());
    result.setOpaque(false);
    GridBagConstraints g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.fill = GridBagConstraints.NONE;
    g.anchor = GridBagConstraints.CENTER;
    g.weightx = 1.0;
    g.insets = JBUI.insetsTop(22);

    if (consent != null) {
      result.add(consent, g);
    } else {
      result.add(Box.createVerticalStrut(40), g);
    }

    g.gridy++;
    g.insets = JBUI.insetsTop(26);
    final JButton closeButton = ButtonFactory.createButton(buttonKey,
            IdeBundle.message(decode(-206042040 - -(char) -31849, 206042040 - 30460, (int) key)),
            (e) -> close(0x649af5943b76L ^ 0x65c674295a29L));
    closeButton.setPreferredSize(new JBDimension(121, 38));
    closeButton.setMinimumSize(new JBDimension(121, 38));
    result.add(closeButton, g);
    g.gridy++;
    g.weighty = 1;
    g.insets = JBInsets.emptyInsets();
    result.add(Box.createGlue(), g);

    g.gridy++;
    g.weighty = 0;
    g.anchor = GridBagConstraints.WEST;
    g.insets=JBUI.insets(0, 20, 20,0);
    ReportHelper reportHelper = new ReportHelper(this.controller, reportHigh, reportMiddle, (short) reportLow);
    reportHelper.setOpaque(false);
    result.add(reportHelper, g);

    return result;
  }

  void close(long key) {
    long saveKey = key ^ 0x74328f7e97afL;
    if (consent != null) {
      consent.save(saveKey);
    }
    this.onClose.run();
  }

  private JComponent createManualPanel(long key) {
    long buttonKey = key ^ 0x11ff99db410bL;
    long listenerKey = key ^ 0x74c85ac7fc67L;
    int listenerHigh = (int) (listenerKey >>> 32);
    int listenerMiddle = (int) (listenerKey << 32 >>> 48);
    int listenerLow = (int) (listenerKey << 48 >>> 48);
    JPanel manualPanel = new JPanel(new GridBagLayout());
    manualPanel.setOpaque(false);
    final GridBag gb = new GridBag()
            .setDefaultAnchor(GridBagConstraints.CENTER)
            .setDefaultFill(GridBagConstraints.BOTH)
            .setDefaultWeightX(1)
            .setDefaultInsets(JBInsets.emptyInsets());

    JEditorPane help = new JEditorPane();
    help.setEditable(false);
    help.setContentType(decode(-1076215770 - -2753, -1076215770 - -13473, (int) key));
    help.setOpaque(false);
    help.addHyperlinkListener(new HyperlinkHandler(this, help));
    help.setAlignmentX(Component.CENTER_ALIGNMENT);

    JBTextField field = new JBTextField();
    FieldStyler.style(field);
    field.setAlignmentX(Component.CENTER_ALIGNMENT);
    field.getEmptyText().setText(IdeBundle.message(decode(-1076215770 - -2746, 1076215770 + 5821, (int) key)));
    field.setOpaque(false);
    field.addKeyListener(new KeyHandler(this, field));
    field.getDocument().addDocumentListener(new FieldWatcher(this, field));

    final JButton submitButton = ButtonFactory.createButton(buttonKey,
            IdeBundle.message(decode(-1076215770 - -2747, 1076215770 + 8150, (int) key)),
            (e) -> submitLogin(field, 0x55775b5b7b19L ^ 0x197b0c941a03L));
    submitButton.setPreferredSize(new JBDimension(121, 38));
    submitButton.setMinimumSize(new JBDimension(121, 38));
    controller.addListener(new LoginLayoutListener(this, help, field, submitButton), listenerHigh, listenerMiddle,
                           (short) listenerLow);
    controller.addListener(new FieldListener(this, field), listenerHigh, listenerMiddle, (short) listenerLow);

    manualPanel.add(help, gb.nextLine().next().insets(20, 120, 0, 120));
    manualPanel.add(field, gb.nextLine().next().insets(22, 150, 0, 150));
    manualPanel.add(submitButton, gb.nextLine().next().insetTop(25).fillCellNone().weightx(0));
    manualPanel.add(Box.createVerticalGlue(), gb.nextLine().next().weighty(1));
    return manualPanel;
  }

  private void submitLogin(JTextComponent field, long key) {
    long checkKey = key ^ 0x40f9a9f75c15L;
    int checkHigh = (int) (checkKey >>> 32);
    int checkMiddle = (int) (checkKey << 32 >>> 48);
    int checkLow = (int) (checkKey << 48 >>> 48);
    long errorKey = key ^ 0x350fc2549a5cL;
    long submitKey = key ^ 0x3a6daf942264L;
    if (!isActive(checkHigh, checkMiddle, (short) checkLow, session)) {
      setValidationError(field,
                         IdeBundle.message(decode(-1473226800 - -11150, 1473226800 - (char) -24172, (int) key)),
                         errorKey);
      return;
    }
    session.submit(field.getText().trim(), submitKey);
    UsageLogger.getInstance().logManualLogin();
  }

  private static void setValidationError(JComponent field,
                                         @Nls @Nullable String tooltip, long key) {
    field.putClientProperty(decode(1784911260 + (char) -31897, -1784911260 + -(char) -22819, (int) key),
                            tooltip != null
                            ? decode(1784911260 + (char) -31888, -1784911260 + -(char) -19779, (int) key)
                            : null);
    field.putClientProperty(decode(1784911260 + (char) -31887, 1784911260 + (char) -24216, (int) key), tooltip);
  }

  private JComponent createFormPanel(long key) {
    long accountsKey = key ^ 0x2195655febcbL;
    long listenerKey = key ^ 0x4e3f2dddf7b4L;
    int listenerHigh = (int) (listenerKey >>> 32);
    int listenerMiddle = (int) (listenerKey << 32 >>> 48);
    int listenerLow = (int) (listenerKey << 48 >>> 48);
    final JPanel buttonsPanel;
    buttonsPanel = new JPanel(new GridBagLayout());
    buttonsPanel.setOpaque(false);

    final GridBag gb = new GridBag()
            .setDefaultAnchor(GridBagConstraints.CENTER)
            .setDefaultFill(GridBagConstraints.NONE)
            .setDefaultWeightX(0, 1)
            .setDefaultWeightX(1, 0)
            .setDefaultWeightX(2, 1)
            .setDefaultWeightY(0);

    final JComponent accountsPanel = createAccountPanel(accountsKey);
    final JLabel hintLabel = new JLabel(IdeBundle.message(decode(-926927040 - -2557, -926927040 - 7273, (int) key)));
    hintLabel.setForeground(ButtonFactory.LABEL_COLOR);
    ActionLink browseLink = new ActionLink(
            IdeBundle.message(decode(-926927040 - -2556, 926927040 + 11244, (int) key)), (e) -> {
      long submitKey = 102057703937396L;
      // The browser is opened from a background task; the address comes from a reflective call.
      Object[] args = ReflectionCalls.args((Runnable) () -> {
        long browseKey = 47571953918243L;
        long addressKey = browseKey ^ 0x247a805d2b33L;
        try {
          Object[] addressArgs = ReflectionCalls.args(addressKey);
          Method addressMethod = ReflectionCalls.find(2406132252453867296L, browseKey);
          String address = (String) LoginPanel.<IOException>invoke(addressMethod, null, addressArgs);
          BrowserUtil.browse(address);
        }
        catch (IOException exception) {
          LoginPanel.LOG.error(decode(-896125590 - 29172, -896125590 - 19433, (int) browseKey), exception);
        }
      });
      Method method = ReflectionCalls.find(-7688701642836466804L, submitKey);
      invoke(method, executor, args);
    });
    ActionLink webLink =
            new ActionLink(IdeBundle.message(decode(-926927040 - -2555, 926927040 - 15960, (int) key)), e -> {
              BrowserUtil.browse(decode(325053600 + 24506, 325053600 + 19083, (int) 643920014862L));
            });

    final JLabel progressLabel = new JLabel(
            IdeBundle.message(decode(-926927040 - -2554, -926927040 - 2019, (int) key)),
            AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);

    final ActionLink restartLink = new ActionLink(
            IdeBundle.message(decode(-926927040 - -2553, -926927040 - -5271, (int) key)), (e) -> {
      long callKey = 103851857132858L;
      long checkKey = callKey ^ 0x52861b358035L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMiddle = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long cancelKey = callKey ^ 0x64d9b112d1aaL;
      long restartKey = callKey ^ 0x4a2ded7e70dcL;
      int restartHigh = (int) (restartKey >>> 32);
      int restartMiddle = (int) (restartKey << 32 >>> 48);
      int restartLow = (int) (restartKey << 48 >>> 48);
      if (isActive(checkHigh, checkMiddle, (short) checkLow, authPanel)) {
        authPanel.cancel(cancelKey);
      }
      UsageLogger.getInstance().logRestart();
      controller.startLogin(true, restartHigh, restartMiddle, null, (short) restartLow);
    });
    Box progressBox = Box.createHorizontalBox();
    progressBox.add(progressLabel);
    progressBox.add(Box.createHorizontalStrut(5));
    progressBox.add(restartLink);
    progressBox.setVisible(false);

    controller.addListener(new BoxListener(this, progressBox), listenerHigh, listenerMiddle, (short) listenerLow);

    Box linkBox = Box.createHorizontalBox();
    linkBox.add(hintLabel);
    linkBox.add(Box.createHorizontalStrut(5));
    linkBox.add(browseLink);
    linkBox.setBorder(JBUI.Borders.empty());
    buttonsPanel.add(Box.createHorizontalGlue(), gb.nextLine().next());
    buttonsPanel.add(accountsPanel, gb.next().insets(JBUI.insetsTop(32)));
    buttonsPanel.add(Box.createHorizontalGlue(), gb.next());
    buttonsPanel.add(linkBox, gb.nextLine().next().coverLine(3).insetTop(22));
    buttonsPanel.add(progressBox, gb.nextLine().next().coverLine(3).insetTop(25));
    buttonsPanel.add(Box.createVerticalGlue(), gb.nextLine().next().coverLine(3).weighty(1));
    buttonsPanel.add(webLink, gb.nextLine().next().coverLine(3).insetBottom(16));
    return buttonsPanel;
  }

  // True when the step exists and has not finished yet.
  static boolean isActive(int keyHigh, int keyMiddle, short keyLow, LoginCondition condition) {
    long key = ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x7d6177f8b5ebL;
    return condition != null && !condition.isFinished(key);
  }


  @NotNull
  private JComponent createAccountPanel(long key) {
    long buttonKey = key ^ 0xa9d8b9ea113L;
    long loadKey = key ^ 0x5c7ab15c462dL;
    final JPanel buttonsPanel = new JPanel(new GridBagLayout());
    buttonsPanel.setOpaque(false);
    buttonsPanel.setBorder(JBUI.Borders.empty());
    final GridBag gb = new GridBag()
            .setDefaultWeightX(1)
            .setDefaultFill(GridBagConstraints.HORIZONTAL)
            .setDefaultPaddingX(0)
            .setDefaultInsets(JBUI.emptyInsets());
    final JButton loginButton = ButtonFactory.createButton(buttonKey,
            IdeBundle.message(decode(-1382002080 + -(char) -22675, -1382002080 + -(char) -23686, (int) key)),
            (e) -> onAccountSelected(0x103b6de4e217L ^ 0x5bb142e5727eL, null, e));
    loginButton.setPreferredSize(new JBDimension(230, 38));
    loginButton.setMinimumSize(new JBDimension(230, 38));
    buttonsPanel.add(loginButton, gb.nextLine().next());
    loadAccounts(loadKey, list -> {
      long callKey = 116799905549774L;
      long separatorKey = callKey ^ 0x614a14c7c956L;
      int separatorHigh = (int) (separatorKey >>> 32);
      int separatorMiddle = (int) (separatorKey << 32 >>> 48);
      int separatorLow = (int) (separatorKey << 48 >>> 48);
      Object[] args = ReflectionCalls.noArgs();
      Method method = ReflectionCalls.find(5619087140272658588L, callKey);
      boolean empty = (Boolean) invoke(method, list, args);
      if (!empty) {
        buttonsPanel.add(createSeparator(separatorHigh, separatorMiddle, (short) separatorLow),
                         gb.nextLine().next().insets(5, 0, 5, 0));
        final Box accountsBox = Box.createHorizontalBox();
        list.forEach(pair -> {
          if (accountsBox.getComponentCount() > 0) {
            accountsBox.add(Box.createHorizontalGlue());
          }

          accountsBox.add(createAccountButton(pair.first, pair.second));
        });

        buttonsPanel.add(accountsBox, gb.nextLine().next());
        revalidate();
      }
    });
    return buttonsPanel;
  }

  private JComponent createAccountButton(com.jetbrains.Z.Z.k account, Image image) {
    final JButton button = new JButton();
    Icon accountIcon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
    button.setIcon(accountIcon);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    button.addActionListener((e -> onAccountSelected(0x30937187e72bL ^ 0x7b195e867742L, account, e)));
    final Dimension preferredSize = button.getPreferredSize();
    preferredSize.width = 30;
    button.setPreferredSize(preferredSize);
    return button;
  }

  @SuppressWarnings("unchecked")
  private void loadAccounts(long key, Consumer<List<Pair<com.jetbrains.Z.Z.k, Image>>> callback) {
    final Deferred all = controller.fetchAccounts();

    Object[] args = ReflectionCalls.args((Runnable) () -> {
      List<Pair<com.jetbrains.Z.Z.k, Image>> accounts =
              ContainerUtil.map((List<com.jetbrains.Z.Z.k>) all.get(5000L, TimeUnit.MILLISECONDS), account -> {
                Image image = loadIcon(account, 0x29c69740fde1L ^ 0x51ec52ccdec9L);
                return new Pair<>(account, image);
              });
      SwingUtilities.invokeLater(() -> {
        long callKey = 42184886333781L;
        Object[] callbackArgs = ReflectionCalls.args(accounts);
        Method callbackMethod = ReflectionCalls.find(3535545285032889919L, callKey);
        invoke(callbackMethod, callback, callbackArgs);
      });
    });
    Method method = ReflectionCalls.find(1056944840023586923L, key);
    invoke(method, executor, args);
  }

  private static Image loadIcon(com.jetbrains.Z.Z.k account, long key) {
    try {
      final boolean isDarcula = UIUtil.isUnderDarcula();
      String url;
      if (isDarcula) {
        Object[] args = ReflectionCalls.noArgs();
        Method method = ReflectionCalls.find(2555317225624907151L, key);
        url = (String) invoke(method, account, args);
      } else {
        Object[] args = ReflectionCalls.noArgs();
        Method method = ReflectionCalls.find(2555262166407900023L, key);
        url = (String) invoke(method, account, args);
      }
      if (url.equals(decode(980665740 - 1042, 980665740 - 6799, (int) key))) {
        String svg = decode(980665740 - 1041, 980665740 - 17005, (int) key);
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      return SVGLoader.load(new URL(url), 1.0F);
    }
    catch (MalformedURLException ex) {
      LOG.error(decode(980665740 - 1044, 980665740 - 15958, (int) key), ex);
    }
    catch (Exception e) {
      LOG.error(decode(980665740 - 1043, -980665740 - -14823, (int) key), e);
    }
    return null;
  }

  private void onAccountSelected(long key, com.jetbrains.Z.Z.k account, ActionEvent e) {
    long selectKey = key ^ 0x6cca584b466aL;
    int selectHigh = (int) (selectKey >>> 32);
    int selectMiddle = (int) (selectKey << 32 >>> 48);
    int selectLow = (int) (selectKey << 48 >>> 48);
    this.controller.selectAccount(selectHigh, selectMiddle, account, (short) selectLow);
    String accountName;
    if (account == null) {
      accountName = decode(-788648190 - -17213, 788648190 - 19324, (int) key);
    } else {
      Object[] args = ReflectionCalls.noArgs();
      Method method = ReflectionCalls.find(-8055544885319023672L, key);
      accountName = (String) invoke(method, account, args);
    }
    UsageLogger.getInstance().log(EventSource.LoginDialog, accountName, FusInputEvent.from(e));
  }

  @NotNull
  private static JComponent createSeparator(int keyHigh, int keyMiddle, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    final SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decode(1943637030 - 9559, -1943637030 - -31372, (int) key)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showPopup(@NotNull @Nls String text, @NotNull JComponent parent) {
    final JPanel content = new JPanel();
    content.add(new JLabel(text));
    content.setBackground(JBColor.background());
    content.setBorder(JBUI.Borders.customLine(JBColor.gray));
    Popup popup = createPopup(parent, content);
    popup.show();
    new Alarm(this).addRequest(popup::hide, 3000);
  }

  private static Popup createPopup(JComponent parent, JComponent content) {
    final Dimension contentSize = content.getPreferredSize();
    final int x = parent.getSize().width / 2 - contentSize.width / 2;
    final int y = -     contentSize.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, parent);
    return PopupFactory
            .getSharedInstance()
            .getPopup(parent, content, point.x, point.y);
  }

  // Resolves an entry of the encoded string table, caching the result.
  private static String decode(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffe242) & 0xffff;
    if (STRING_CACHE[slot] == null) {
      char[] chars = STRING_TABLE[slot].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
        case 0: mask = 81; break;
        case 1: mask = 87; break;
        case 2: mask = 52; break;
        case 3: mask = 7; break;
        case 4: mask = 184; break;
        case 5: mask = 223; break;
        case 6: mask = 143; break;
        case 7: mask = 152; break;
        case 8: mask = 84; break;
        case 9: mask = 97; break;
        case 10: mask = 189; break;
        case 11: mask = 176; break;
        case 12: mask = 25; break;
        case 13: mask = 206; break;
        case 14: mask = 159; break;
        case 15: mask = 139; break;
        case 16: mask = 5; break;
        case 17: mask = 14; break;
        case 18: mask = 202; break;
        case 19: mask = 169; break;
        case 20: mask = 247; break;
        case 21: mask = 13; break;
        case 22: mask = 219; break;
        case 23: mask = 37; break;
        case 24: mask = 78; break;
        case 25: mask = 167; break;
        case 26: mask = 29; break;
        case 27: mask = 32; break;
        case 28: mask = 2; break;
        case 29: mask = 209; break;
        case 30: mask = 154; break;
        case 31: mask = 245; break;
        case 32: mask = 229; break;
        case 33: mask = 236; break;
        case 34: mask = 45; break;
        case 35: mask = 1; break;
        case 36: mask = 90; break;
        case 37: mask = 116; break;
        case 38: mask = 94; break;
        case 39: mask = 240; break;
        case 40: mask = 118; break;
        case 41: mask = 133; break;
        case 42: mask = 125; break;
        case 43: mask = 69; break;
        case 44: mask = 156; break;
        case 45: mask = 106; break;
        case 46: mask = 232; break;
        case 47: mask = 153; break;
        case 48: mask = 254; break;
        case 49: mask = 104; break;
        case 50: mask = 208; break;
        case 51: mask = 234; break;
        case 52: mask = 212; break;
        case 53: mask = 28; break;
        case 54: mask = 35; break;
        case 55: mask = 42; break;
        case 56: mask = 115; break;
        case 57: mask = 68; break;
        case 58: mask = 40; break;
        case 59: mask = 140; break;
        case 60: mask = 137; break;
        case 61: mask = 182; break;
        case 62: mask = 172; break;
        case 63: mask = 63; break;
        case 64: mask = 132; break;
        case 65: mask = 58; break;
        case 66: mask = 111; break;
        case 67: mask = 34; break;
        case 68: mask = 190; break;
        case 69: mask = 36; break;
        case 70: mask = 161; break;
        case 71: mask = 96; break;
        case 72: mask = 191; break;
        case 73: mask = 197; break;
        case 74: mask = 11; break;
        case 75: mask = 150; break;
        case 76: mask = 164; break;
        case 77: mask = 60; break;
        case 78: mask = 186; break;
        case 79: mask = 227; break;
        case 80: mask = 250; break;
        case 81: mask = 53; break;
        case 82: mask = 142; break;
        case 83: mask = 174; break;
        case 84: mask = 173; break;
        case 85: mask = 199; break;
        case 86: mask = 80; break;
        case 87: mask = 56; break;
        case 88: mask = 145; break;
        case 89: mask = 100; break;
        case 90: mask = 231; break;
        case 91: mask = 210; break;
        case 92: mask = 188; break;
        case 93: mask = 38; break;
        case 94: mask = 21; break;
        case 95: mask = 213; break;
        case 96: mask = 99; break;
        case 97: mask = 204; break;
        case 98: mask = 187; break;
        case 99: mask = 244; break;
        case 100: mask = 83; break;
        case 101: mask = 136; break;
        case 102: mask = 129; break;
        case 103: mask = 220; break;
        case 104: mask = 0; break;
        case 105: mask = 22; break;
        case 106: mask = 218; break;
        case 107: mask = 10; break;
        case 108: mask = 71; break;
        case 109: mask = 235; break;
        case 110: mask = 88; break;
        case 111: mask = 59; break;
        case 112: mask = 155; break;
        case 113: mask = 77; break;
        case 114: mask = 248; break;
        case 115: mask = 119; break;
        case 116: mask = 200; break;
        case 117: mask = 127; break;
        case 118: mask = 15; break;
        case 119: mask = 67; break;
        case 120: mask = 163; break;
        case 121: mask = 89; break;
        case 122: mask = 26; break;
        case 123: mask = 8; break;
        case 124: mask = 76; break;
        case 125: mask = 249; break;
        case 126: mask = 72; break;
        case 127: mask = 224; break;
        case 128: mask = 128; break;
        case 129: mask = 86; break;
        case 130: mask = 65; break;
        case 131: mask = 251; break;
        case 132: mask = 255; break;
        case 133: mask = 48; break;
        case 134: mask = 138; break;
        case 135: mask = 54; break;
        case 136: mask = 117; break;
        case 137: mask = 46; break;
        case 138: mask = 151; break;
        case 139: mask = 226; break;
        case 140: mask = 166; break;
        case 141: mask = 196; break;
        case 142: mask = 98; break;
        case 143: mask = 12; break;
        case 144: mask = 252; break;
        case 145: mask = 91; break;
        case 146: mask = 123; break;
        case 147: mask = 30; break;
        case 148: mask = 170; break;
        case 149: mask = 49; break;
        case 150: mask = 23; break;
        case 151: mask = 62; break;
        case 152: mask = 177; break;
        case 153: mask = 92; break;
        case 154: mask = 50; break;
        case 155: mask = 17; break;
        case 156: mask = 141; break;
        case 157: mask = 242; break;
        case 158: mask = 214; break;
        case 159: mask = 9; break;
        case 160: mask = 146; break;
        case 161: mask = 158; break;
        case 162: mask = 131; break;
        case 163: mask = 225; break;
        case 164: mask = 112; break;
        case 165: mask = 149; break;
        case 166: mask = 95; break;
        case 167: mask = 110; break;
        case 168: mask = 3; break;
        case 169: mask = 31; break;
        case 170: mask = 134; break;
        case 171: mask = 160; break;
        case 172: mask = 222; break;
        case 173: mask = 180; break;
        case 174: mask = 43; break;
        case 175: mask = 6; break;
        case 176: mask = 135; break;
        case 177: mask = 207; break;
        case 178: mask = 185; break;
        case 179: mask = 103; break;
        case 180: mask = 51; break;
        case 181: mask = 101; break;
        case 182: mask = 79; break;
        case 183: mask = 246; break;
        case 184: mask = 238; break;
        case 185: mask = 16; break;
        case 186: mask = 122; break;
        case 187: mask = 57; break;
        case 188: mask = 105; break;
        case 189: mask = 75; break;
        case 190: mask = 193; break;
        case 191: mask = 120; break;
        case 192: mask = 27; break;
        case 193: mask = 20; break;
        case 194: mask = 61; break;
        case 195: mask = 55; break;
        case 196: mask = 233; break;
        case 197: mask = 4; break;
        case 198: mask = 39; break;
        case 199: mask = 64; break;
        case 200: mask = 44; break;
        case 201: mask = 253; break;
        case 202: mask = 148; break;
        case 203: mask = 175; break;
        case 204: mask = 82; break;
        case 205: mask = 239; break;
        case 206: mask = 73; break;
        case 207: mask = 165; break;
        case 208: mask = 109; break;
        case 209: mask = 181; break;
        case 210: mask = 201; break;
        case 211: mask = 241; break;
        case 212: mask = 147; break;
        case 213: mask = 179; break;
        case 214: mask = 102; break;
        case 215: mask = 85; break;
        case 216: mask = 113; break;
        case 217: mask = 195; break;
        case 218: mask = 183; break;
        case 219: mask = 178; break;
        case 220: mask = 162; break;
        case 221: mask = 198; break;
        case 222: mask = 41; break;
        case 223: mask = 230; break;
        case 224: mask = 114; break;
        case 225: mask = 107; break;
        case 226: mask = 18; break;
        case 227: mask = 24; break;
        case 228: mask = 126; break;
        case 229: mask = 74; break;
        case 230: mask = 19; break;
        case 231: mask = 144; break;
        case 232: mask = 66; break;
        case 233: mask = 216; break;
        case 234: mask = 217; break;
        case 235: mask = 130; break;
        case 236: mask = 168; break;
        case 237: mask = 243; break;
        case 238: mask = 33; break;
        case 239: mask = 70; break;
        case 240: mask = 47; break;
        case 241: mask = 124; break;
        case 242: mask = 203; break;
        case 243: mask = 108; break;
        case 244: mask = 237; break;
        case 245: mask = 192; break;
        case 246: mask = 157; break;
        case 247: mask = 121; break;
        case 248: mask = 171; break;
        case 249: mask = 205; break;
        case 250: mask = 211; break;
        case 251: mask = 93; break;
        case 252: mask = 194; break;
        case 253: mask = 228; break;
        case 254: mask = 221; break;
        default: mask = 215; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
        } else {
          chars[n] = (char) (chars[n] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
        }
      }
      STRING_CACHE[slot] = new String(chars).intern();
    }
    return STRING_CACHE[slot];
  }

  // Calls a method found through ReflectionCalls and rethrows whatever the target throws, unwrapped.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> Object invoke(Method method, Object target, Object[] args) throws T {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw (T) e.getTargetException();
    }
    catch (IllegalAccessException e) {
      throw (T) e;
    }
  }
}
