package com.B.H.B.feedback;

import com.plugin.ide.core.notify.NotifyPanel;
import com.account.session.ReflectionHelper;
import com.account.session.Session;
import com.plugin.ide.core.statistics.Analytics;
import com.plugin.ide.core.statistics.EventType;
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
import com.jetbrains.z.B.D;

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
  static final Logger LOGGER;

  final LicenseStateHolder bus;

  private final @NotNull ExecutorService executor;

  BackgroundTask authService;

  LoginModel loginModel;

  private final String userName;

  final Runnable onClose;

  private @Nullable final ConsentPanel consentPanel;

  private static final String[] strings;

  private static final String[] stringCache;

  // Decodes the string table: two blobs of length-prefixed chunks, each XOR-ed with its own key.
  static {
    String[] decoded = new String[38];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\r';
    int pos = -1;
    int key = 25;
    boolean lastBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      for (int k = 0; k < chars.length; k++) {
        int mix;
        switch (k % 7) {
          case 0: mix = 4; break;
          case 1: mix = 82; break;
          case 2: mix = 2; break;
          case 3: mix = 29; break;
          case 4: mix = 51; break;
          case 5: mix = 118; break;
          default: mix = 60; break;
        }
        chars[k] = (char) (chars[k] ^ (key ^ mix));
      }
      decoded[count++] = new String(chars).intern();
      if ((pos += chunkLength) < blobLength) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      lastBlob = true;
      blob = "";
      blobLength = blob.length();
      chunkLength = '\u0006';
      pos = -1;
      key = 71;
    }
    strings = decoded;
    stringCache = new String[38];
    LOGGER = Logger.getInstance(LoginPanel.class);
  }

  public LoginPanel(@NotNull LicenseStateHolder bus, @NotNull Runnable onClose, LoginContext context, long key, @NlsSafe @NotNull String userName) {
    this.executor = AppExecutorUtil.getAppExecutorService();

    // keys handed to the callees are derived from the caller's key
    long consentLookupKey = key ^ 0x364b82c97b4eL;
    long consentPanelKey = key ^ 0x1a8c2eda7b7cL;
    long listenerKey = key ^ 0x4cdda7e08e59L;
    long uiKey = key ^ 0x382d9557a030L;

    this.userName = userName;
    this.bus = bus;
    this.onClose = onClose;

    Consent consent = context == LoginContext.SimpleLoginContext ? null
      : FeedbackDialogs.findConsent((char) (consentLookupKey >>> 48), consentLookupKey << 16 >>> 16);
    this.consentPanel = consent != null ? new ConsentPanel(consentPanelKey, consent) : null;

    this.bus.addListener(new ShowListener(this), listenerKey);
    buildUi(context, uiKey);
    setBackground(JBColor.background());

    bus.addListener(new LicenseListener(this), listenerKey);
  }

  public void dispose() {
    long key = 21179555451761L;
    long taskKey = key ^ 0x4941ad5435f7L;
    long cancelKey = key ^ 0x5fa690341118L;
    invokeHidden(1387037706917467978L, key, executor, ReflectionHelper.noArgs());

    if (isPresent(loginModel, taskKey)) {
      loginModel.cancel((char) (cancelKey >>> 48), cancelKey << 16 >>> 16);
    }

    if (isPresent(authService, taskKey)) {
      authService.cancel((char) (cancelKey >>> 48), cancelKey << 16 >>> 16);
    }
  }

  private void buildUi(LoginContext context, long key) {
    long linkBarKey = key ^ 0x33937adbf71fL;
    long titleKey = key ^ 0x15692c224ea9L;
    long contextListenerKey = key ^ 0x7352c43a5606L;
    long footerKey = key ^ 0x4d21e598e900L;
    long completeKey = key ^ 0x21090f17e732L;
    long loginFormKey = key ^ 0xc8e0fbcda0aL;
    long cardKey = key ^ 0x5ee6c361fc53L;
    long stateListenerKey = key ^ 0x74f032b72e69L;

    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.insets = JBInsets.emptyInsets();

    c.fill = GridBagConstraints.HORIZONTAL;
    add(createLinkBar((char) (linkBarKey >>> 48), linkBarKey << 16 >>> 16), c);
    c.fill = GridBagConstraints.NONE;

    Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon loginIcon = AllIcons.General.SuccessLogin;
    JLabel iconLabel = new JLabel();
    if (appIcon != null) {
      c.gridy ++;
      c.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(appIcon);
      add(iconLabel, c);
    }
    c.gridy ++;
    c.insets = JBInsets.emptyInsets();

    String loggedOutTitle = context.title((char) (titleKey >>> 48), titleKey << 16 >>> 16, userName);
    JLabel titleLabel = new JLabel(loggedOutTitle);
    titleLabel.setFont(JBFont.h1());
    add(titleLabel, c);
    bus.addListener(evt -> {
      iconLabel.setIcon(evt == LoginState.LOGGED_IN ? loginIcon : appIcon);
      titleLabel.setText(evt == LoginState.LOGGED_IN ?
        IdeBundle.message(decryptString(1142406120 + 10257, -1142406120 - -11286, (int) 91492535731379L), userName)
        : loggedOutTitle);
    }, contextListenerKey);

    JComponent footer = createFooter(footerKey);
    JComponent complete = createCompletePanel(completeKey);
    JComponent login = createLoginForm(loginFormKey);
    CardLayout cardLayout = new CardLayout();
    JPanel cards = new JPanel(cardLayout);
    cards.setOpaque(false);
    cards.add(LoginState.LOGGED_OUT.name(), footer);
    cards.add(LoginState.LOGGED_IN.name(), complete);
    cards.add(decryptString(-1636408950 - -(char) -15940, 1636408950 - (char) -22574, (int) key), login);
    cardLayout.show(cards, context.initialCard(cardKey, bus));

    if (context == LoginContext.ManualLoginContext) {
      bus.addListener(new ManualHandler(this), stateListenerKey);
    }
    else {
      TabSwitcher tabSwitcher = new TabSwitcher(this, cardLayout, cards);
      bus.addListener((StateListener) tabSwitcher, stateListenerKey);
      bus.addListener((ContextListener) tabSwitcher, contextListenerKey);
    }

    c.gridy ++;
    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1;
    add(cards, c);

  }

  private JComponent createLinkBar(char keyHigh, long keyLow) {
    long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    long listenerKey = key ^ 0x4763486cd976L;
    Box linkBar = Box.createHorizontalBox();
    linkBar.setMinimumSize(new Dimension(0, 75));
    linkBar.setPreferredSize(new Dimension(0, 75));
    linkBar.setOpaque(false);
    ActionLink cancelLink = new ActionLink(IdeBundle.message(decryptString(-458482860 - -(char) -18172, 458482860 - (char) -26858, (int) key), new Object[0]), event -> {
      long linkKey = 34611249238209L;
      long cancelKey = linkKey ^ 0x539f20e252a8L;
      if (isPresent(authService, linkKey ^ 0x45781d827647L)) {
        authService.cancel((char) (cancelKey >>> 48), cancelKey << 16 >>> 16);
      }
    });
    cancelLink.setVisible(false);
    cancelLink.setBorder(JBUI.Borders.empty(12));
    cancelLink.setAlignmentX(0);
    cancelLink.setAlignmentY(0);
    bus.addListener(new LinkListener(this, cancelLink), listenerKey);
    linkBar.add(cancelLink);
    return linkBar;
  }

  private JComponent createCompletePanel(long key) {
    long buttonKey = key ^ 0x5b0308ad6f14L;
    long notifyKey = key ^ 0x3c7091a66c8dL;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1.0;
    c.insets = JBUI.insetsTop(22);

    if (consentPanel != null) {
      panel.add(consentPanel, c);
    } else {
      panel.add(Box.createVerticalStrut(40), c);
    }

    c.gridy ++;
    c.insets = JBUI.insetsTop(26);
    JButton button = ButtonFactory.createButton(buttonKey, IdeBundle.message(decryptString(-1855951200 - -21974, -1855951200 - -11260, (int) key), new Object[0]), event -> {
      long closeKey = 0x205154c47b6L ^ 0x5799cc7c3769L;
      fireClose((char) (closeKey >>> 48), closeKey << 16 >>> 16);
    });

    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));

    panel.add(button, c);

    c.gridy ++;
    c.weighty = 1.0;
    c.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), c);

    c.gridy ++;
    c.weighty = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = JBUI.insets(0, 20, 20, 0);
    NotifyPanel notifyPanel = new NotifyPanel(bus, notifyKey);
    notifyPanel.setOpaque(false);
    panel.add(notifyPanel, c);
    return panel;
  }

  void fireClose(char keyHigh, long keyLow) {
    long consentKey = ((long) keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x15f192c54a43L;
    if (consentPanel != null) consentPanel.applyConsent(consentKey);
    onClose.run();
  }

  private JComponent createLoginForm(long key) {
    long buttonKey = key ^ 0x76840806522cL;
    long listenerKey = key ^ 0x787e3d0bf463L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag c = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.BOTH)
      .setDefaultWeightX(1.0)
      .setDefaultInsets(JBInsets.emptyInsets());

    JEditorPane descriptionText = new JEditorPane();
    descriptionText.setEditable(false);
    descriptionText.setContentType(decryptString(-1848873420 - 29925, -1848873420 + -(char) -13120, (int) key));
    descriptionText.setOpaque(false);
    descriptionText.addHyperlinkListener(new HyperlinkHandler(this, descriptionText));
    descriptionText.setAlignmentX(0.5F);
    JBTextField codeTextField = new JBTextField();
    FieldStyler.apply(codeTextField);
    codeTextField.setAlignmentX(0.5F);
    codeTextField.getEmptyText().setText(IdeBundle.message(decryptString(-1848873420 - 29932, 1848873420 + (char) -31651, (int) key), new Object[0]));
    codeTextField.setOpaque(false);
    codeTextField.addKeyListener(new KeyHandler(this, codeTextField));
    codeTextField.getDocument().addDocumentListener(new DocumentHandler(this, codeTextField));
    JButton logInButton = ButtonFactory.createButton(buttonKey, IdeBundle.message(decryptString(-1848873420 - 29931, 1848873420 + 31974, (int) key), new Object[0]), event -> {
      submitLogin(0x42324bd5e5a8L ^ 0x323a3f994b81L, codeTextField);
    });

    logInButton.setPreferredSize(new JBDimension(121, 38));
    logInButton.setMinimumSize(new JBDimension(121, 38));

    bus.addListener(new ButtonListener(this, descriptionText, codeTextField, logInButton), listenerKey);
    bus.addListener(new FieldListener(this, codeTextField), listenerKey);

    panel.add(descriptionText, c.nextLine().next().insets(20, 120, 0, 120));
    panel.add(codeTextField, c.nextLine().next().insets(22, 150, 0, 150));
    panel.add(logInButton, c.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    panel.add(Box.createVerticalGlue(), c.nextLine().next().weighty(1.0));
    return panel;
  }

  private void submitLogin(long key, JTextComponent codeTextField) {
    long taskKey = key ^ 0x2a0ae6f988afL;
    long messageKey = key ^ 0x2a544eef1a59L;
    long startKey = key ^ 0x1d340f0a662dL;
    if (!isPresent(authService, taskKey)) {
      putClientTag(codeTextField, (char) (messageKey >>> 48), messageKey << 16 >>> 16,
        IdeBundle.message(decryptString(1951239090 - (char) -15819, -1951108020 + -(char) -2388, (int) key), new Object[0]));
      return;
    }

    authService.start(codeTextField.getText().trim(), (char) (startKey >>> 48), startKey << 16 >>> 16);
    Analytics.instance().flush();
  }

  static void putClientTag(JComponent component, char keyHigh, long keyLow, @Nls @Nullable String value) {
    long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    component.putClientProperty(decryptString(983811420 + 3529, -983811420 - -13892, (int) key),
      value != null ? decryptString(983811420 + 3534, 983811420 - 4505, (int) key) : null);
    component.putClientProperty(decryptString(983811420 + 3535, -983811420 - -2457, (int) key), value);
  }

  private JComponent createFooter(long key) {
    long providerKey = key ^ 0xb3201419121L;
    long waitListenerKey = key ^ 0x39d1d72fc769L;
    JPanel footer = new JPanel(new GridBagLayout());
    footer.setOpaque(false);
    GridBag c = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(0)
      .setDefaultWeightX(0, 1.0)
      .setDefaultWeightX(1, 0.0)
      .setDefaultWeightX(2, 1.0)
      .setDefaultWeightY(0.0);
    JComponent providerPanel = createProviderPanel((char) (providerKey >>> 48), providerKey << 16 >>> 16);
    // start panel
    JLabel logInAsAccountLabel =
      new JLabel(IdeBundle.message(decryptString(2079294480 + 17980, -2079294480 - 20827, (int) key), new Object[0]));
    logInAsAccountLabel.setForeground(ButtonFactory.HINT_FOREGROUND);
    ActionLink getBackLink = new ActionLink(
      IdeBundle.message(decryptString(2079294480 + 17981, 2079294480 + 27742, (int) key), new Object[0]),
      event -> {
        Runnable openPage = () -> {
          long browseKey = 56975634527827L;
          try {
            String generatedUrl = (String) LoginPanel.<IOException>invokeHidden(-712556535117349364L, browseKey, null,
              ReflectionHelper.args(browseKey ^ 0x7489ffeb49cdL));

            BrowserUtil.browse(generatedUrl);
          }
          catch (IOException e) {
            LOGGER.error(decryptString(-1401662580 - -15754, -1401662580 - -29539, (int) browseKey), e);
          }
        };
        invokeHidden(1015821418013082131L, 136873034911277L, executor, ReflectionHelper.args(openPage));
      });
    ActionLink tryManualLoginLink = new ActionLink(
      IdeBundle.message(decryptString(2079294480 + 17978, -2079294480 - 11607, (int) key), new Object[0]),
      event -> {
        BrowserUtil.browse(decryptString(-873188340 - -(char) -2632, -873188340 - -(char) -7725, (int) 93977306287744L));
      });

    // wait panel
    JLabel waitForAuth =
      new JLabel(IdeBundle.message(decryptString(2079294480 + 17979, -2079294480 - 30495, (int) key), new Object[0]),
      AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    final ActionLink cancelLink =
      new ActionLink(IdeBundle.message(decryptString(2079294480 + 17976, -2079294480 - 25626, (int) key), new Object[0]), event -> {
        long cancelKey = 18690774648287L;
        long abortKey = cancelKey ^ 0x5c1a672ec7b6L;
        if (isPresent(loginModel, cancelKey ^ 0x4afd5a4ee359L)) {
          loginModel.cancel((char) (abortKey >>> 48), abortKey << 16 >>> 16);
        }
        Analytics.instance().record();
        bus.resetLogin(cancelKey ^ 0x3775e2aa3267L, true, null);
      });

    Box waitPanel = Box.createHorizontalBox();
    waitPanel.add(waitForAuth);
    waitPanel.add(Box.createHorizontalStrut(5));
    waitPanel.add(cancelLink);
    waitPanel.setVisible(false);
    bus.addListener(new BoxListener(this, waitPanel), waitListenerKey);

    Box startPanel = Box.createHorizontalBox();
    startPanel.add(logInAsAccountLabel);
    startPanel.add(Box.createHorizontalStrut(5));
    startPanel.add(getBackLink);
    startPanel.setBorder(JBUI.Borders.empty());

    footer.add(Box.createHorizontalGlue(), c.nextLine().next());
    footer.add(providerPanel, c.next().insets(JBUI.insetsTop(32)));
    footer.add(Box.createHorizontalGlue(), c.next());
    footer.add(startPanel, c.nextLine().next().coverLine(3).insetTop(22));
    footer.add(waitPanel, c.nextLine().next().coverLine(3).insetTop(25));
    footer.add(Box.createVerticalGlue(), c.nextLine().next().coverLine(3).weighty(1.0));
    footer.add(tryManualLoginLink, c.nextLine().next().coverLine(3).insetBottom(16));
    return footer;
  }

  private static boolean isPresent(AbstractTask task, long key) {
    return task != null && !task.isDone(key ^ 0x72d046697217L);
  }

  private @NotNull JComponent createProviderPanel(char keyHigh, long keyLow) {
    long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    long buttonKey = key ^ 0x3c19e363f007L;
    long providersKey = key ^ 0xa24cf84f908L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    GridBag c = new GridBag()
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL)
      .setDefaultPaddingX(0)
      .setDefaultInsets(JBUI.emptyInsets());
    JButton logInButton = ButtonFactory.createButton(buttonKey,
      IdeBundle.message(decryptString(2058192210 + (char) -10730, -2058192210 + -(char) -28328, (int) key), new Object[0]), event -> {
        onProviderClicked(0x1fb0a3333d43L ^ 0x69c5764a3943L, null, event);
      });

    logInButton.setPreferredSize(new JBDimension(230, 38));
    logInButton.setMinimumSize(new JBDimension(230, 38));

    panel.add(logInButton, c.nextLine().next());

    loadProviders(providers -> {
      long listKey = 134404536334644L;
      boolean noProviders = (Boolean) invokeHidden(-471472347769018616L, listKey, providers, ReflectionHelper.noArgs());
      if (noProviders)
        return;

      panel.add(createSeparator(listKey ^ 0x7c2fc4de7075L), c.nextLine().next().insets(5, 0, 5, 0));
      Box providersBox = Box.createHorizontalBox();
      providers.forEach(p -> {
        if (providersBox.getComponentCount() > 0)
          providersBox.add(Box.createHorizontalGlue());
        JComponent button = createProviderButton(p.first, p.second);
        providersBox.add(button);
      });
      panel.add(providersBox, c.nextLine().next());
      revalidate();
    }, providersKey);

    return panel;
  }

  private JComponent createProviderButton(D provider, Image icon) {
    JButton button = new JButton();
    button.setIcon(icon != null ? new ImageIcon(icon) : AllIcons.General.NotificationWarning);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    button.addActionListener(e -> {
      onProviderClicked(0x5c91419f8d16L ^ 0x2ae494e68916L, provider, e);
    });
    Dimension preferredSize = button.getPreferredSize();
    preferredSize.width = 30;
    button.setPreferredSize(preferredSize);
    return button;
  }

  private void loadProviders(Consumer<List<Pair<D, Image>>> consumer, long key) {
    Session session = bus.requestProviders();
    Runnable task = () -> {
      List<Pair<D, Image>> result = ContainerUtil.map((List<D>) session.get(5000L, TimeUnit.MILLISECONDS), provider -> {
        Image icon = loadProviderIcon(0x18efec190e8eL ^ 0x36908437aa48L, provider);

        return new Pair<>(provider, icon);
      });

      SwingUtilities.invokeLater(() -> {
        invokeHidden(-6598572273234785398L, 49188524303397L, consumer, ReflectionHelper.args(result));
      });
    };
    invokeHidden(-4248867697809585917L, key, executor, ReflectionHelper.args(task));
  }

  private static Image loadProviderIcon(long key, D provider) {
    boolean underDarcula = UIUtil.isUnderDarcula();
    try {
      String loadUrl = underDarcula
        ? (String) invokeHidden(-6590796252763413226L, key, provider, ReflectionHelper.noArgs())
        : (String) invokeHidden(-6590704313686622546L, key, provider, ReflectionHelper.noArgs());
      if (loadUrl.equals(decryptString(1747949520 - (char) -11188, 1747818450 + (char) -3772, (int) key))) {
        String svgContent = decryptString(1747949520 - (char) -11189, 1747949520 - (char) -6718, (int) key);
        return SVGLoader.load(new ByteArrayInputStream(svgContent.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      return SVGLoader.load(new URL(loadUrl), 1.0F);
    } catch (MalformedURLException e) {
      LOGGER.error(decryptString(1747949520 - (char) -11190, 1747949520 - (char) -26333, (int) key), e);
    } catch (Exception e) {
      LOGGER.error(decryptString(1747949520 - (char) -11191, 1747949520 - (char) -2837, (int) key), e);
    }
    return null;
  }

  private void onProviderClicked(long key, D provider, ActionEvent event) {
    bus.selectProvider(provider, key ^ 0x9c3dd1c521aL);
    String name = provider != null
      ? (String) invokeHidden(308692381905458796L, key, provider, ReflectionHelper.noArgs())
      : decryptString(-713414010 + -(char) -14528, -713414010 + -(char) -3114, (int) key);
    Analytics.instance().log(EventType.LoginDialog, name, FusInputEvent.from(event));
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separatorAfterButton = new SeparatorWithText();
    separatorAfterButton.setCaption(IdeBundle.message(decryptString(-1166391930 - -(char) -22400, 1166391930 - 27082, (int) key), new Object[0]));
    separatorAfterButton.setCaptionCentered(true);
    separatorAfterButton.setFont(JBFont.regular());
    return separatorAfterButton;
  }

  private void showTooltip(@NotNull @Nls String message, @NotNull JComponent owner) {
    JPanel popupPanel = new JPanel();
    popupPanel.add(new JLabel(message));
    popupPanel.setBackground(JBColor.background());
    popupPanel.setBorder(JBUI.Borders.customLine(JBColor.gray));

    Popup popup = createTooltipPopup(owner, popupPanel);
    popup.show();
    new Alarm(this).addRequest(popup::hide, 3000);
  }

  private static Popup createTooltipPopup(JComponent owner, JComponent contents) {
    Dimension size = contents.getPreferredSize();
    int ownerWidth = owner.getSize().width;
    int x = ownerWidth / 2 - size.width / 2;
    int y = -size.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, owner);

    PopupFactory popupFactory = PopupFactory.getSharedInstance();
    return popupFactory.getPopup(owner, contents, point.x, point.y);
  }

  // Calls a method resolved at runtime by ReflectionHelper and rethrows whatever it throws unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> Object invokeHidden(long methodId, long key, Object target, Object[] args) throws T {
    Method method = ReflectionHelper.findMethod(methodId, key);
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

  private static String decryptString(int h, int m, int t) {
    int i = (h ^ t ^ 0x6752) & 65535;
    if (stringCache[i] == null) {
      final char[] charArray = strings[i].toCharArray();
      int sR = 227;
      switch (charArray[0] & 255) {
        case 0: sR = 55; break;
        case 1: sR = 68; break;
        case 2: sR = 113; break;
        case 3: sR = 26; break;
        case 4: sR = 18; break;
        case 5: sR = 50; break;
        case 6: sR = 89; break;
        case 7: sR = 25; break;
        case 8: sR = 163; break;
        case 9: sR = 222; break;
        case 10: sR = 125; break;
        case 11: sR = 214; break;
        case 12: sR = 201; break;
        case 13: sR = 247; break;
        case 14: sR = 119; break;
        case 15: sR = 124; break;
        case 16: sR = 183; break;
        case 17: sR = 129; break;
        case 18: sR = 38; break;
        case 19: sR = 161; break;
        case 20: sR = 132; break;
        case 21: sR = 213; break;
        case 22: sR = 153; break;
        case 23: sR = 139; break;
        case 24: sR = 134; break;
        case 25: sR = 154; break;
        case 26: sR = 47; break;
        case 27: sR = 19; break;
        case 28: sR = 142; break;
        case 29: sR = 230; break;
        case 30: sR = 13; break;
        case 31: sR = 7; break;
        case 32: sR = 136; break;
        case 33: sR = 240; break;
        case 34: sR = 42; break;
        case 35: sR = 77; break;
        case 36: sR = 48; break;
        case 37: sR = 176; break;
        case 38: sR = 10; break;
        case 39: sR = 167; break;
        case 40: sR = 243; break;
        case 41: sR = 74; break;
        case 42: sR = 110; break;
        case 43: sR = 115; break;
        case 44: sR = 253; break;
        case 45: sR = 39; break;
        case 46: sR = 205; break;
        case 47: sR = 23; break;
        case 48: sR = 233; break;
        case 49: sR = 29; break;
        case 50: sR = 61; break;
        case 51: sR = 191; break;
        case 52: sR = 109; break;
        case 53: sR = 80; break;
        case 54: sR = 221; break;
        case 55: sR = 28; break;
        case 56: sR = 86; break;
        case 57: sR = 232; break;
        case 58: sR = 0; break;
        case 59: sR = 210; break;
        case 60: sR = 2; break;
        case 61: sR = 20; break;
        case 62: sR = 65; break;
        case 63: sR = 81; break;
        case 64: sR = 37; break;
        case 65: sR = 188; break;
        case 66: sR = 195; break;
        case 67: sR = 193; break;
        case 68: sR = 202; break;
        case 69: sR = 40; break;
        case 70: sR = 34; break;
        case 71: sR = 111; break;
        case 72: sR = 246; break;
        case 73: sR = 30; break;
        case 74: sR = 45; break;
        case 75: sR = 85; break;
        case 76: sR = 207; break;
        case 77: sR = 31; break;
        case 78: sR = 251; break;
        case 79: sR = 159; break;
        case 80: sR = 14; break;
        case 81: sR = 64; break;
        case 82: sR = 79; break;
        case 83: sR = 24; break;
        case 84: sR = 204; break;
        case 85: sR = 5; break;
        case 86: sR = 182; break;
        case 87: sR = 93; break;
        case 88: sR = 238; break;
        case 89: sR = 133; break;
        case 90: sR = 69; break;
        case 91: sR = 123; break;
        case 92: sR = 156; break;
        case 93: sR = 168; break;
        case 94: sR = 218; break;
        case 95: sR = 194; break;
        case 96: sR = 60; break;
        case 97: sR = 203; break;
        case 98: sR = 241; break;
        case 99: sR = 186; break;
        case 100: sR = 43; break;
        case 101: sR = 140; break;
        case 102: sR = 35; break;
        case 103: sR = 100; break;
        case 104: sR = 166; break;
        case 105: sR = 157; break;
        case 106: sR = 41; break;
        case 107: sR = 209; break;
        case 108: sR = 118; break;
        case 109: sR = 130; break;
        case 110: sR = 12; break;
        case 111: sR = 67; break;
        case 112: sR = 244; break;
        case 113: sR = 143; break;
        case 114: sR = 102; break;
        case 115: sR = 1; break;
        case 116: sR = 135; break;
        case 117: sR = 147; break;
        case 118: sR = 192; break;
        case 119: sR = 145; break;
        case 120: sR = 27; break;
        case 121: sR = 97; break;
        case 122: sR = 73; break;
        case 123: sR = 175; break;
        case 124: sR = 189; break;
        case 125: sR = 104; break;
        case 126: sR = 172; break;
        case 127: sR = 206; break;
        case 128: sR = 237; break;
        case 129: sR = 239; break;
        case 130: sR = 226; break;
        case 131: sR = 252; break;
        case 132: sR = 16; break;
        case 133: sR = 216; break;
        case 134: sR = 242; break;
        case 135: sR = 11; break;
        case 136: sR = 127; break;
        case 137: sR = 254; break;
        case 138: sR = 9; break;
        case 139: sR = 59; break;
        case 140: sR = 21; break;
        case 141: sR = 6; break;
        case 142: sR = 185; break;
        case 143: sR = 32; break;
        case 144: sR = 158; break;
        case 145: sR = 149; break;
        case 146: sR = 99; break;
        case 147: sR = 112; break;
        case 148: sR = 33; break;
        case 149: sR = 121; break;
        case 150: sR = 78; break;
        case 151: sR = 103; break;
        case 152: sR = 169; break;
        case 153: sR = 245; break;
        case 154: sR = 117; break;
        case 155: sR = 92; break;
        case 156: sR = 120; break;
        case 157: sR = 178; break;
        case 158: sR = 107; break;
        case 159: sR = 46; break;
        case 160: sR = 105; break;
        case 161: sR = 131; break;
        case 162: sR = 71; break;
        case 163: sR = 75; break;
        case 164: sR = 82; break;
        case 165: sR = 152; break;
        case 166: sR = 162; break;
        case 167: sR = 36; break;
        case 168: sR = 62; break;
        case 169: sR = 236; break;
        case 170: sR = 66; break;
        case 171: sR = 235; break;
        case 172: sR = 229; break;
        case 173: sR = 4; break;
        case 174: sR = 3; break;
        case 175: sR = 196; break;
        case 176: sR = 211; break;
        case 177: sR = 114; break;
        case 178: sR = 255; break;
        case 179: sR = 200; break;
        case 180: sR = 94; break;
        case 181: sR = 108; break;
        case 182: sR = 49; break;
        case 183: sR = 198; break;
        case 184: sR = 15; break;
        case 185: sR = 160; break;
        case 186: sR = 234; break;
        case 187: sR = 63; break;
        case 188: sR = 96; break;
        case 189: sR = 56; break;
        case 190: sR = 70; break;
        case 191: sR = 208; break;
        case 192: sR = 170; break;
        case 193: sR = 17; break;
        case 194: sR = 8; break;
        case 195: sR = 177; break;
        case 196: sR = 51; break;
        case 197: sR = 141; break;
        case 198: sR = 87; break;
        case 199: sR = 217; break;
        case 200: sR = 249; break;
        case 201: sR = 128; break;
        case 202: sR = 190; break;
        case 203: sR = 199; break;
        case 204: sR = 137; break;
        case 205: sR = 224; break;
        case 206: sR = 146; break;
        case 207: sR = 88; break;
        case 208: sR = 165; break;
        case 209: sR = 197; break;
        case 210: sR = 126; break;
        case 211: sR = 144; break;
        case 212: sR = 212; break;
        case 213: sR = 219; break;
        case 214: sR = 84; break;
        case 215: sR = 90; break;
        case 216: sR = 164; break;
        case 217: sR = 44; break;
        case 218: sR = 58; break;
        case 219: sR = 187; break;
        case 220: sR = 225; break;
        case 221: sR = 101; break;
        case 222: sR = 53; break;
        case 223: sR = 98; break;
        case 224: sR = 150; break;
        case 225: sR = 91; break;
        case 226: sR = 171; break;
        case 227: sR = 72; break;
        case 228: sR = 181; break;
        case 229: sR = 22; break;
        case 230: sR = 54; break;
        case 231: sR = 223; break;
        case 232: sR = 57; break;
        case 233: sR = 180; break;
        case 234: sR = 148; break;
        case 235: sR = 220; break;
        case 236: sR = 231; break;
        case 237: sR = 151; break;
        case 238: sR = 122; break;
        case 239: sR = 248; break;
        case 240: sR = 116; break;
        case 241: sR = 52; break;
        case 242: sR = 215; break;
        case 243: sR = 76; break;
        case 244: sR = 83; break;
        case 245: sR = 250; break;
        case 246: sR = 173; break;
        case 247: sR = 95; break;
        case 248: sR = 138; break;
        case 249: sR = 184; break;
        case 250: sR = 179; break;
        case 251: sR = 174; break;
        case 252: sR = 106; break;
        case 253: sR = 228; break;
        case 254: sR = 155; break;
      }
      int kF = sR;
      int mH = (m ^ t) & 255;
      kF = (mH - kF < 0) ? mH - kF + 256 : mH - kF;
      int kS = ((((m ^ t) & 65535) >>> 8) - sR < 0) ? (((m ^ t) & 65535) >>> 8) - sR + 256 : (((m ^ t) & 65535) >>> 8) - sR;
      for (int j = 0; j < charArray.length; j++) {
        if ((j % 2) == 0) {
          charArray[j] ^= kF;
          kF = ((kF >>> 3 | kF << 5) ^ charArray[j]) & 255;
        }
        else {
          charArray[j] ^= kS;
          kS = ((kS >>> 3 | kS << 5) ^ charArray[j]) & 255;
        }
      }
      stringCache[i] = new String(charArray).intern();
    }
    return stringCache[i];
  }
}
