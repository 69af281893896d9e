/*
 * Builds and runs the game's main Swing frame: a menu bar, a toolbar, a centre area split between
 * the game view, a sidebar and a chat pane, and a status bar. run() schedules the whole
 * construction on the event dispatch thread, reading size, position and panel visibility from
 * Settings. Each setX method toggles one part and keeps its View check item (and, for full screen,
 * the toolbar toggle) in step. switchGameMode enables or disables the new-game, quit-game and
 * settings controls as a game starts or ends. The builder methods fill the component fields, and
 * every toggle, getter and shortcut depends on those fields, so run() must have completed first.
 */
package net.bratavex.cheesecaskets.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.bratavex.cheesecaskets.core.Game;
import net.bratavex.cheesecaskets.core.Quit;
import net.bratavex.cheesecaskets.core.Settings;
import net.bratavex.cheesecaskets.tools.BitmapLoader;
import net.bratavex.cheesecaskets.tools.Browser;

/**
 * Extends Thread only so that run() can be started as a thread; run() itself hands all component
 * work to the event dispatch thread, so the GUI is never touched from the started thread.
 */
public class MainWindow extends Thread
{
    private Settings settings;
    private Game game;
    
    /**
     * Created inside run()'s event-queue task; every method except the constructor and the getters
     * dereferences it, so none may be called before that task has run.
     */
    private JFrame window = null;
    
    private JMenuBar menu = null;
    /**
     * Both arrays are sized 4 to match the four top-level menus, and the first index of menuitems
     * and checkmenuitems is the menu index; only some slots are filled (see menu()).
     */
    private JMenu[] menus = null;
    private JMenuItem[][] menuitems = null;
    private JCheckBoxMenuItem[][] checkmenuitems = null;
    
    private JToolBar toolbar = null;
    /**
     * The two toolbar arrays share one index space: slot 2 exists only in toolbartoggleitems and
     * the other slots only in toolbaritems, so the unused slot in each array stays null.
     */
    private JButton[] toolbaritems = null;
    private JToggleButton[] toolbartoggleitems = null;
    
    private JPanel frame = null;
    private GameComponent gaming = null;
    private SidebarComponent sidebar = null;
    private ChatComponent chat = null;
    
    /**
     * Index 1 is the horizontal split (game view left, sidebar right); index 0 is the vertical
     * split holding index 1 above the chat.
     */
    private JSplitPane[] splitter = null;
    
    private JToolBar statusbar = null;
    private JLabel statusbarText = null;
    
    /**
     * Saved bounds from before full screen or maximizing; they start as zero and are only set by
     * setFullScreen() and setMaximized(), which is what the getWindow* getters report.
     */
    private Dimension windowSize = null;
    private Point windowLocation = null;
    /**
     * Set only when full screen is entered: true if the frame was maximized at that moment, so
     * leaving full screen can maximize it again.
     */
    private boolean windowMaximized;
    /**
     * Flipped only at the end of each branch of setFullScreen(), after the frame has been resized
     * and shown again.
     */
    private boolean isFullScreen = false;
    
    /**
     * The constructor method. It should be the only object call that
     * is not run in a thread.
     */
    public MainWindow(Settings settings, Game game)
    {
        // Both references are kept as given and used by the dialogs and actions built later;
        // nothing is created here.
        this.settings = settings;                                               // Link General Settings into this class
        this.game = game;                                                       // Link Game class into this class
    }/* MainWindow() */
    
    
    /**
     * This is the method, that will be started in a new thread.<br/>
     * All methods of this class should not be started outside
     * the context of this.run method to be thependent from
     * multiple threads.
     */
    public void run()
    {
        // Must come before any JFrame or JDialog is created, because the decoration default
        // applies only to windows built afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        // Any UIManager property change, such as a new look and feel, re-applies the UI delegates
        // to the whole frame tree and repaints it, so an open window picks up the change without
        // being rebuilt.
        UIManager.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent pce)
            {
                SwingUtilities.updateComponentTreeUI(MainWindow.this.window);
                MainWindow.this.window.repaint();
            }/* propertyChange() */
        });
        
        // Everything below runs later on the event dispatch thread, so this run() returns at once
        // and the build order below is the order that matters.
        EventQueue.invokeLater(new Runnable()                                   // Show GUI at the next possible time
        {
            public void run()
            {  
                // Names this Thread object, not the event dispatch thread that is running this
                // code.
                MainWindow.this.setName("MainWindow");
                MainWindow.this.windowSize = new Dimension();
                MainWindow.this.windowLocation = new Point();
                
                MainWindow.this.window = new JFrame("CheeseCaskets");
                
                // Width and height are parsed from settings text; a non-numeric value throws
                // NumberFormatException here and the frame is never shown. The minimum size on the
                // next line then keeps the frame at least 820 by 680 whatever was stored.
                MainWindow.this.window.setSize(new Dimension(Integer.parseInt(MainWindow.this.settings.getSetting("window-width")), Integer.parseInt(MainWindow.this.settings.getSetting("window-height"))));
                MainWindow.this.window.setMinimumSize(new Dimension(820, 680));
                // The literal text "null" in either coordinate means no saved position, and then
                // the frame is centred on the screen; both coordinates must be set for the saved
                // point to be used.
                if(!MainWindow.this.settings.getSetting("window-x").equals("null") && !MainWindow.this.settings.getSetting("window-y").equals("null"))
                    MainWindow.this.window.setLocation(new Point(Integer.parseInt(MainWindow.this.settings.getSetting("window-x")), Integer.parseInt(MainWindow.this.settings.getSetting("window-y"))));
                else MainWindow.this.window.setLocationRelativeTo(null);
                // The slot-filling order matters: each builder stores its components in fields
                // that the visibility toggles below read.
                MainWindow.this.window.setIconImage(BitmapLoader.getImage("Icon.png"));
                
                MainWindow.this.window.setLayout(new BorderLayout());
                MainWindow.this.window.setJMenuBar(menu());
                MainWindow.this.window.add(toolbar(), BorderLayout.NORTH);
                MainWindow.this.window.add(frame(), BorderLayout.CENTER);
                MainWindow.this.window.add(statusbar(), BorderLayout.SOUTH);
                
                // Every part starts visible, so calling the toggle when its setting is false hides
                // it and clears its check item. For example, window-chat=false makes setChat() see
                // chat visible and hide it. Boolean.parseBoolean treats anything except "true"
                // (case-insensitive) as false, so a missing or malformed value hides the part.
                if(!Boolean.parseBoolean(MainWindow.this.settings.getSetting("window-menubar")))
                    setMenu();
                if(!Boolean.parseBoolean(MainWindow.this.settings.getSetting("window-toolbar")))
                    setToolbar();
                if(!Boolean.parseBoolean(MainWindow.this.settings.getSetting("window-sidebar")))
                    setSidebar();
                if(!Boolean.parseBoolean(MainWindow.this.settings.getSetting("window-chat")))
                    setChat();
                if(!Boolean.parseBoolean(MainWindow.this.settings.getSetting("window-statusbar")))
                    setStatusbar();
                
                // Closing the frame does nothing on its own; the listener below routes the close
                // request through Quit, the same path as the Exit menu item and the Exit toolbar
                // button.
                MainWindow.this.window.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                MainWindow.this.window.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent event){new Quit(MainWindow.this.settings, MainWindow.this.game, MainWindow.this, MainWindow.this.window);}});
                // Needs the frame's root pane and the fields filled by menu() and toolbar(), so it
                // runs after those builders.
                MainWindow.this.initializeShortCuts();
                
                // Maximizing and full screen are applied only after the frame is shown, since both
                // read the frame's current bounds and state.
                MainWindow.this.window.setVisible(true);
                if(Boolean.parseBoolean(MainWindow.this.settings.getSetting("window-maximized")))
                    setMaximized();
                if(Boolean.parseBoolean(MainWindow.this.settings.getSetting("window-fullscreen")))
                    setFullScreen();
                
                // Added after the startup sizing, so the saved-size and full-screen steps above do
                // not trigger divider updates; later resizes keep the sidebar and chat at their
                // fixed sizes.
                MainWindow.this.window.addComponentListener(new ComponentListener()
                {
                    public void componentHidden(ComponentEvent event)
                    {
                    }/* componentHidden() */
                    public void componentMoved(ComponentEvent event)
                    {
                    }/* componentMoved() */
                    public void componentResized(ComponentEvent event)
                    {
                        updateDividers();
                    }/* componentResized() */
                    public void componentShown(ComponentEvent event)
                    {
                    }/* componentShown() */
                });
                
                // Same arithmetic as updateDividers(), run once after the frame is visible so the
                // splitters have real sizes. For example, a 1000-pixel-wide horizontal split puts
                // its divider at 715, and a 600-pixel-high vertical split puts its divider at 440.
                MainWindow.this.splitter[1].setDividerLocation(MainWindow.this.splitter[1].getWidth() - 285);
                MainWindow.this.splitter[0].setDividerLocation(MainWindow.this.splitter[0].getHeight() - 160);
                
                // Give game a link to the main window, sidebar and gaming
                MainWindow.this.game.transmitComponentInstances(MainWindow.this, MainWindow.this.sidebar, MainWindow.this.gaming);
                
                // Queued behind the current task, so focus is requested only after the frame is
                // showing.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        toolbaritems[0].requestFocusInWindow();                 // Set Focus to toolbaritem 'New Game'
                    }/** run */
                });
            }/* run() */
        });/* EventQueue.invokeLater */
    }/* run() */
    
    
    /**
     * Disposes only the frame; this object and its fields remain and can still be reached through
     * the getters.
     */
    public void dispose()
    {
        window.dispose();
    }/* dispose() */
    
    
    /**
     * These four return the saved windowLocation and windowSize, not the live frame bounds; after
     * full screen or maximizing they give the earlier bounds, and before either they give zero.
     */
    public int getWindowX()
    {
        return windowLocation.x;
    }/* getWindowX() */
    public int getWindowY()
    {
        return windowLocation.y;
    }/* getWindowY() */
    public int getWindowWidth()
    {
        return windowSize.width;
    }/* getWindowWidth() */
    public int getWindowHeight()
    {
        return windowSize.height;
    }/* getWindowHeight() */
    
    
    /**
     * Pins the sidebar to about 285 pixels at the right and the chat to about 160 pixels at the
     * bottom by measuring from the far edge of each splitter. It is called on every frame, sidebar
     * and chat resize and when either pane is shown again.
     */
    public void updateDividers()
    {
        splitter[1].setDividerLocation(splitter[1].getWidth() - 285);
        splitter[0].setDividerLocation(splitter[0].getHeight() - 160);
    }/* updateDividers() */
    
    
    /**
     * It returns if the window is in fullscreen mode.
     * 
     * @return                  <b>true</b> for fullscreen or <b>false</b> otherwise.
     */
    public boolean isFullScreen()
    {
        return isFullScreen;
    }/* isFullScreen() */
    
    
    /**
     * Toggles between fullscreen size and the previous window size.
     */
    public void setFullScreen()
    {
        // Entering full screen first records the bounds to return to, then resizes the frame to
        // the whole screen; leaving restores those bounds. isFullScreen decides the direction, so
        // repeated calls alternate between the two.
        if(!isFullScreen())
        {
            // A normal frame can have its bounds saved directly; a maximized frame is first
            // switched back to normal so that the saved bounds are the unmaximized ones.
            if(window.getExtendedState() != javax.swing.JFrame.MAXIMIZED_BOTH)
            {
                windowMaximized = false;
                windowSize = new Dimension(window.getWidth(), window.getHeight());      // Save 'old' Windowsizes
                windowLocation = window.getLocation();                                  // Save 'old' WindowLocation
            }
            else
            {
                windowMaximized = true;
                window.setExtendedState(javax.swing.JFrame.NORMAL);
                try
                {
                    // Pauses the calling thread for one second before reading the size; if it is
                    // interrupted, the stack trace is printed and the method continues.
                    Thread.sleep(1000);
                }
                catch(InterruptedException exception)
                {
                    exception.printStackTrace();
                }
                windowSize = new Dimension(window.getWidth(), window.getHeight());      // Save 'old' Windowsizes
                windowLocation = window.getLocation();                                  // Save 'old' WindowLocation
            }
            
            // Disposing and then showing the frame again recreates its native window with the new
            // location, the screen size and non-resizable state, without rebuilding the Swing
            // components inside it.
            window.dispose();
            window.setLocation(new Point(0,0));
            window.setSize(java.awt.Toolkit.getDefaultToolkit().getScreenSize());
            window.setResizable(false);
            // Both controls that trigger this method are set to match, whether the change came
            // from the menu, the toolbar or F11.
            checkmenuitems[1][5].setSelected(true);
            toolbartoggleitems[2].setSelected(true);
            window.setVisible(true);                                                // Set Fullscreen
            isFullScreen = true;
        }
        else                                                                    // Screen is fullscreen - set old Windowsettings
        {
            // Uses the same dispose-and-show sequence in reverse, restoring resizability and the
            // bounds saved on entry.
            window.dispose();
            window.setResizable(true);
            window.setSize(windowSize);
            window.setLocation(windowLocation);
            checkmenuitems[1][5].setSelected(false);
            toolbartoggleitems[2].setSelected(false);
            window.setVisible(true);
            // Maximizing happens after setVisible(true) because the extended state is applied to
            // the shown frame.
            if(windowMaximized)
                window.setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
            isFullScreen = false;
        }
        
        window.repaint();
    }/* setFullScreen() */
    
    
    /**
     * Reports the flag recorded when full screen was last entered, not the frame's current
     * extended state; setMaximized() does not change it.
     */
    public boolean isMaximized()
    {
        return windowMaximized;
    }/* isMaximized() */
    
    
    /**
     * Saves the current bounds first so the getters report the unmaximized size and position.
     */
    public void setMaximized()
    {
        windowSize = new Dimension(window.getWidth(), window.getHeight());  // Save 'old' WindowSize
        windowLocation = window.getLocation();                              // Save 'old' WindowLocation
        
        window.setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);         // Set MainWindow to maximized
    }/* setMaximized() */
    
    
    /**
     * It returns if the MenuBar is visible.
     * 
     * @return                  <b>true</b> for visible or <b>false</b> otherwise.
     */
    public boolean isMenu()
    {
        if(menu.isVisible())
            return true;
        return false;
    }/* isMenu() */
    
    
    /**
     * Toggles the menu bar and sets its check item to the new state; hiding the bar leaves the F2
     * root-pane shortcut able to show it again.
     */
    public void setMenu()
    {
        if(!isMenu())
        {
            menu.setVisible(true);
            checkmenuitems[1][0].setSelected(true);
        }
        else
        {
            menu.setVisible(false);
            checkmenuitems[1][0].setSelected(false);
        }
    }/* setMenu() */
    
    
    /**
     * It returns if the ToolBar is visible.
     * 
     * @return                  <b>true</b> for visible or <b>false</b> otherwise.
     */
    public boolean isToolbar()
    {
        if(toolbar.isVisible())
            return true;
        return false;
    }/* isToolbar() */
    
    
    /**
     * Same toggle pattern as setMenu(), for the toolbar and check item 1.
     */
    public void setToolbar()
    {
        if(!isToolbar())
        {
            toolbar.setVisible(true);
            checkmenuitems[1][1].setSelected(true);
        }
        else
        {
            toolbar.setVisible(false);
            checkmenuitems[1][1].setSelected(false);
        }
    }/* setToolbar() */
    
    
    /**
     * It returns if the sidebar is visible.
     * 
     * @return                  <b>true</b> for visible or <b>false</b> otherwise.
     */
    public boolean isSidebar()
    {
        if(sidebar.isVisible())
            return true;
        return false;
    }/* isSidebar() */
    
    
    /**
     * Showing the sidebar recomputes both dividers so it returns at its fixed width; hiding it
     * moves the horizontal divider to the far right so the game view fills the row.
     */
    public void setSidebar()
    {
        if(!isSidebar())
        {
            sidebar.setVisible(true);
            updateDividers();
            checkmenuitems[1][2].setSelected(true);
        }
        else
        {
            sidebar.setVisible(false);
            // Places the divider at the splitter's full width, leaving no space for the hidden
            // sidebar.
            splitter[1].setDividerLocation(splitter[1].getWidth());
            checkmenuitems[1][2].setSelected(false);
        }
    }/* setSidebar() */
    
    
    /**
     * It returns if the Chat is visible.
     * 
     * @return                  <b>true</b> for visible or <b>false</b> otherwise.
     */
    public boolean isChat()
    {
        if(chat.isVisible())
            return true;
        return false;
    }/* isChat() */
    
    
    /**
     * Same pattern as setSidebar() on the vertical split: hiding the chat pushes the divider to
     * the full height of splitter 0 so the upper split fills the column.
     */
    public void setChat()
    {
        if(!isChat())
        {
            chat.setVisible(true);
            updateDividers();
            checkmenuitems[1][3].setSelected(true);
        }
        else
        {
            chat.setVisible(false);
            splitter[0].setDividerLocation(splitter[0].getHeight());
            checkmenuitems[1][3].setSelected(false);
        }
    }/* setChat() */
    
    
    /**
     * It returns if the StatusBar is visible.
     * 
     * @return                  <b>true</b> for visible or <b>false</b> otherwise.
     */
    public boolean isStatusbar()
    {
        if(statusbar.isVisible())
            return true;
        return false;
    }/* isStatusbar() */
    
    
    /**
     * Toggles the status bar and its check item 4; the status text keeps updating while the bar is
     * hidden.
     */
    public void setStatusbar()
    {
        if(!isStatusbar())
        {
            statusbar.setVisible(true);
            checkmenuitems[1][4].setSelected(true);
        }
        else
        {
            statusbar.setVisible(false);
            checkmenuitems[1][4].setSelected(false);
        }
    }/* setStatusbar() */
    
    
    /**
     * This method sets a little helpful text into the StatusBar
     * depending on if a new game is starting or if the current game
     * is finished.
     * 
     * @param isCurrentGame     <b>true</b> for the hint to start a new game or
     *                          <b>false</b> for the hint to quit the current game.
     */
    public void setStatusbarText(boolean isCurrentGame)
    {
        // Set statusbartext in depending hints
        if(isCurrentGame)
            statusbarText.setText(settings.getLocalisation("new_game__remark"));
        else
            if(!isCurrentGame)
                statusbarText.setText(settings.getLocalisation("quit_game__remark"));
    }/* setStatusbarText() */
    
    
    /**
     * true disables New Game, the whole Settings menu and the New Game and Settings toolbar
     * buttons, and enables both Quit Game controls; false does the reverse. The full screen and
     * Exit controls are not affected.
     */
    public void switchGameMode(boolean becomesGame)
    {
        menuitems[0][0].setEnabled(!becomesGame);
        menus[2].setEnabled(!becomesGame);
        
        menuitems[0][1].setEnabled(becomesGame);
        
        toolbaritems[0].setEnabled(!becomesGame);
        toolbaritems[3].setEnabled(!becomesGame);
        toolbaritems[1].setEnabled(becomesGame);
        
        // Passing !becomesGame means that when a game starts (true) the status bar shows the
        // quit-game hint, and when it ends it shows the new-game hint.
        setStatusbarText(!becomesGame);
    }/* switchGameMode() */
    
    
    /**
     * Binds keystrokes on the root pane so they work while any component in the frame has focus,
     * even when the menu bar with its accelerators is hidden. Each name put in the input map must
     * match a key in the action map.
     */
    private void initializeShortCuts()
    {
        InputMap inputmap;
        ActionMap actionmap;
        
        inputmap = window.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        actionmap = window.getRootPane().getActionMap();
        
        // These match the accelerators set in menu(), so each shortcut is listed on its menu item.
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK), "new_game");
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK), "quit_game");
        
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "menubar");
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "toolbar");
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_MASK), "sidebar");
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK), "chat");
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "statusbar");
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), "fullscreen"); 
        
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK), "settings");
        
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "online_documentation");
        
        // Temporary
        inputmap.put(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F8, KeyEvent.SHIFT_MASK), "endgame_window_tempcheat");
        
        // Unlike the menu item and the toolbar button, this keyboard action checks the game state
        // itself, because disabling those controls does not disable the root-pane binding: New
        // Game opens only when no game is running.
        actionmap.put("new_game", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){if(!game.isGame()){new NewgameWindow(settings, game, MainWindow.this, gaming, window);}}});// End add
        // Quit Game acts only while a game is running, mirroring the guard on new_game above.
        actionmap.put("quit_game", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){if(game.isGame()){game.exitCurrentGame();}}});// End add
        
        actionmap.put("menubar", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){setMenu();}});// End add()
        actionmap.put("toolbar", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){setToolbar();}});// End add()
        actionmap.put("sidebar", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){setSidebar();}});// End add()
        actionmap.put("chat", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){setChat();}});// End add()
        actionmap.put("statusbar", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){setStatusbar();}});// End add()
        actionmap.put("fullscreen", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){setFullScreen();}});// End add()
        
        // Settings opens only when no game is running, matching the Settings menu that
        // switchGameMode disables during a game.
        actionmap.put("settings", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){if(!game.isGame()){new SettingsWindow(settings, window);}}});// End add()
        
        // Opens the documentation page through Browser, the same target as the Help menu's first
        // item.
        actionmap.put("online_documentation", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){Browser.open("http://www.gamehome.example/software/cheesecaskets/documentation/index.html");}});// End add()
        
        
        // Temporary
        actionmap.put("endgame_window_tempcheat", new AbstractAction(){private static final long serialVersionUID = 1L; public void actionPerformed(ActionEvent ae){String res[] = new String[]{"PlayerOne", "20", "PlayerTwo", "10", "PlayerThree", "5", "PlayerFour", "2", "PlayerFive", "1", "2:15", "7:45"};new EndgameWindow(settings, window, true, settings.getAvatar(), res);}});// End add()
    }/* initializeShortCuts() */
    
    
    /**
     * Builds the menu bar and stores every item in the fields; it must run before any setX toggle
     * or switchGameMode, since they index these arrays.
     */
    private JMenuBar menu()
    {
        menu = new JMenuBar();
        
        // ****************************** Menus *****************************************
        menus = new JMenu[4];   menuitems = new JMenuItem[4][5]; checkmenuitems = new JCheckBoxMenuItem[4][6];
        
            menus[0] = new JMenu(settings.getLocalisation("game"));
            menus[1] = new JMenu(settings.getLocalisation("view"));
            menus[2] = new JMenu(settings.getLocalisation("settings"));
            menus[3] = new JMenu(settings.getLocalisation("help"));
            
            // The mnemonic is the first character of the localized string; an empty localization
            // would throw ArrayIndexOutOfBoundsException here.
            menus[0].setMnemonic(settings.getLocalisation("game__mnemonic").toCharArray()[0]);
            menus[1].setMnemonic(settings.getLocalisation("view__mnemonic").toCharArray()[0]);
            menus[2].setMnemonic(settings.getLocalisation("settings__mnemonic").toCharArray()[0]);
            menus[3].setMnemonic(settings.getLocalisation("help__mnemonic").toCharArray()[0]);
        
        // *************************** Menu-Items ***************************************
            menuitems[0][0] = new JMenuItem(settings.getLocalisation("new_game"), BitmapLoader.getIcon("New16x16.png"));
            
            menuitems[0][1] = new JMenuItem(settings.getLocalisation("quit_game"), BitmapLoader.getIcon("Cancel16x16.png"));
            
            menuitems[0][2] = new JMenuItem(settings.getLocalisation("exit"), BitmapLoader.getIcon("Exit16x16.png"));
            
            
            checkmenuitems[1][0] = new JCheckBoxMenuItem(settings.getLocalisation("menubar"));
            
            checkmenuitems[1][1] = new JCheckBoxMenuItem(settings.getLocalisation("toolbar"));
            
            checkmenuitems[1][2] = new JCheckBoxMenuItem(settings.getLocalisation("sidebar"));
            
            checkmenuitems[1][3] = new JCheckBoxMenuItem(settings.getLocalisation("chat"));
            
            checkmenuitems[1][4] = new JCheckBoxMenuItem(settings.getLocalisation("statusbar"));
            
            checkmenuitems[1][5] = new JCheckBoxMenuItem(settings.getLocalisation("fullscreen"), BitmapLoader.getIcon("Fullscreen16x16.png"));
            
            
            menuitems[2][0] = new JMenuItem(settings.getLocalisation("settings"), BitmapLoader.getIcon("Settings16x16.png"));
            
            menuitems[3][0] = new JMenuItem(settings.getLocalisation("online_documentation"), BitmapLoader.getIcon("Help16x16.png"));
            menuitems[3][1] = new JMenuItem(settings.getLocalisation("home_page"), BitmapLoader.getIcon("Home16x16.png"));
            menuitems[3][2] = new JMenuItem(settings.getLocalisation("about"), BitmapLoader.getIcon("Info16x16.png"));
        
        
        // *************************** Action-Listeners *********************************        
            menuitems[0][0].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    new NewgameWindow(settings, game, MainWindow.this, gaming, window);
                }/* actionPerformed() */
            });
            menuitems[0][0].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
            
            menuitems[0][1].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    game.exitCurrentGame();
                }/* actionPerformed() */
            });
            menuitems[0][1].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
            // Quit Game starts disabled because no game is running yet; switchGameMode enables it
            // when one starts.
            menuitems[0][1].setEnabled(false);
            
            menuitems[0][2].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    new Quit(settings, game, MainWindow.this, window);
                }/* actionPerformed() */
            });
            
            
            checkmenuitems[1][0].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setMenu();
                }/* actionPerformed() */
            });
            checkmenuitems[1][0].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
            // The five View items start checked because every part is created visible; run() then
            // clears the ones whose setting is false through the toggles.
            checkmenuitems[1][0].setSelected(true);
            
            checkmenuitems[1][1].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setToolbar();
                }/* actionPerformed() */
            });
            checkmenuitems[1][1].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
            checkmenuitems[1][1].setSelected(true);
            
            checkmenuitems[1][2].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setSidebar();
                }/* actionPerformed() */
            });
            checkmenuitems[1][2].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_MASK));
            checkmenuitems[1][2].setSelected(true);
            
            checkmenuitems[1][3].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setChat();
                }/* actionPerformed() */
            });
            checkmenuitems[1][3].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK));
            checkmenuitems[1][3].setSelected(true);
            
            checkmenuitems[1][4].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setStatusbar();
                }/* actionPerformed() */
            });
            checkmenuitems[1][4].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
            checkmenuitems[1][4].setSelected(true);
            
            checkmenuitems[1][5].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setFullScreen();
                }/* actionPerformed() */
            });
            // The full screen item starts unchecked; setFullScreen() checks and unchecks it as the
            // mode changes.
            checkmenuitems[1][5].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
            
            
            menuitems[2][0].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // The menu and toolbar actions open SettingsWindow without checking the game
                    // state; they rely on switchGameMode having disabled them while a game runs.
                    new SettingsWindow(settings, window);
                }/* actionPerformed() */
            });
            menuitems[2][0].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
            
            
            menuitems[3][0].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    Browser.open("http://www.gamehome.example/software/cheesecaskets/documentation/index.html");
                }/* actionPerformed() */
            });
            menuitems[3][0].setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
            
            menuitems[3][1].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    Browser.open("http://www.gamehome.example/software/cheesecaskets/index.html");
                }/* actionPerformed() */
            });
            
            menuitems[3][2].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    new AboutWindow(settings, window);
                }/* actionPerformed() */
            });
        
            
        // ******************************** Add *****************************************      
            menus[0].add(menuitems[0][0]);
            menus[0].add(menuitems[0][1]);
            menus[0].addSeparator();
            menus[0].add(menuitems[0][2]);
            
            menus[1].add(checkmenuitems[1][0]);
            menus[1].add(checkmenuitems[1][1]);
            menus[1].add(checkmenuitems[1][2]);
            menus[1].add(checkmenuitems[1][3]);
            menus[1].add(checkmenuitems[1][4]);
            menus[1].addSeparator();
            menus[1].add(checkmenuitems[1][5]);
            
            menus[2].add(menuitems[2][0]);
            
            menus[3].add(menuitems[3][0]);
            menus[3].add(menuitems[3][1]);
            menus[3].addSeparator();
            menus[3].add(menuitems[3][2]);
        
        for(int count = 0; count < menus.length; count++)
            menu.add(menus[count]);
        
        return menu;
    }/* menu() */
    
    
    /**
     * Builds a fixed toolbar of four buttons and one toggle button, each with its label centred
     * below a 32-pixel icon; toolbar positions follow the array index.
     */
    private JToolBar toolbar()
    {
        toolbar = new JToolBar();
        
        toolbaritems = new JButton[5];  toolbartoggleitems = new JToggleButton[5];
        
            toolbar.setFloatable(false);
        
        // *************************** Toolbar-Items ************************************
            toolbaritems[0] = new JButton(settings.getLocalisation("new_game"), BitmapLoader.getIcon("New32x32.png"));
            
            toolbaritems[1] = new JButton(settings.getLocalisation("quit_game"), BitmapLoader.getIcon("Cancel32x32.png"));
            
            toolbartoggleitems[2] = new JToggleButton(settings.getLocalisation("fullscreen"), BitmapLoader.getIcon("Fullscreen32x32.png"));
            
            toolbaritems[3] = new JButton(settings.getLocalisation("settings"), BitmapLoader.getIcon("Settings32x32.png"));
            
            toolbaritems[4] = new JButton(settings.getLocalisation("exit"), BitmapLoader.getIcon("Exit32x32.png"));
        
        // *************************** Action-Listeners *********************************        
            toolbaritems[0].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    new NewgameWindow(settings, game, MainWindow.this, gaming, window);
                }/* actionPerformed() */
            });
            toolbaritems[0].setHorizontalTextPosition(JButton.CENTER);
            toolbaritems[0].setVerticalTextPosition(JButton.BOTTOM);
            
            toolbaritems[1].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    game.exitCurrentGame();
                }/* actionPerformed() */
            });
            toolbaritems[1].setHorizontalTextPosition(JButton.CENTER);
            toolbaritems[1].setVerticalTextPosition(JButton.BOTTOM);
            // Starts disabled like the Quit Game menu item, until switchGameMode enables it.
            toolbaritems[1].setEnabled(false);
            
            toolbartoggleitems[2].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // The toggle's own selection is overwritten by setFullScreen(), which sets it
                    // from the mode it switches to.
                    setFullScreen();
                }/* actionPerformed() */
            });
            toolbartoggleitems[2].setHorizontalTextPosition(JButton.CENTER);
            toolbartoggleitems[2].setVerticalTextPosition(JButton.BOTTOM);
            
            toolbaritems[3].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    new SettingsWindow(settings, window);
                }/* actionPerformed() */
            });
            toolbaritems[3].setHorizontalTextPosition(JButton.CENTER);
            toolbaritems[3].setVerticalTextPosition(JButton.BOTTOM);
            
            toolbaritems[4].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    new Quit(settings, game, MainWindow.this, window);
                }/* actionPerformed() */
            });
            toolbaritems[4].setHorizontalTextPosition(JButton.CENTER);
            toolbaritems[4].setVerticalTextPosition(JButton.BOTTOM);
        
        // ******************************** Add *****************************************
            toolbar.add(toolbaritems[0]);
            toolbar.add(toolbaritems[1]);
            toolbar.add(toolbartoggleitems[2]);
            toolbar.add(toolbaritems[3]);
            toolbar.add(toolbaritems[4]);
        
        return toolbar;
    }/* toolbar() */
    
    
    /**
     * Creates the game, sidebar and chat components and nests them in the two splitters; the
     * nested splitter becomes the panel's centre.
     */
    private JPanel frame()
    {
        frame = new JPanel(new BorderLayout());
            gaming = new GameComponent(settings);
            sidebar = new SidebarComponent(settings);
            chat = new ChatComponent(settings);
            
            splitter = new JSplitPane[2];
            
                // Both splits are created with continuous layout set to true, so the panes are
                // redrawn while a divider is dragged.
                splitter[1] = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, gaming, sidebar);
                splitter[0] = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, splitter[1], chat);
            
            // When the sidebar or the chat changes size, updateDividers() puts both dividers back
            // at their fixed offsets, so dragging a divider does not keep its new position once a
            // pane is resized.
            sidebar.addComponentListener(new ComponentListener()
            {
                public void componentHidden(ComponentEvent event)
                {
                }/* componentHidden() */
                public void componentMoved(ComponentEvent event)
                {
                }/* componentMoved() */
                public void componentResized(ComponentEvent event)
                {
                    updateDividers();
                }/* componentResized() */
                public void componentShown(ComponentEvent event)
                {
                }/* componentShown() */
            });
            
            chat.addComponentListener(new ComponentListener()
            {
                public void componentHidden(ComponentEvent event)
                {
                }/* componentHidden() */
                public void componentMoved(ComponentEvent event)
                {
                }/* componentMoved() */
                public void componentResized(ComponentEvent event)
                {
                    updateDividers();
                }/* componentResized() */
                public void componentShown(ComponentEvent event)
                {
                }/* componentShown() */
            });
        
        // Only splitter 0 is added directly; splitter 1 is reached as its top component.
        frame.add(splitter[0], BorderLayout.CENTER);
        
        return frame;
    }/* frame() */
    
    
    /**
     * A non-floatable toolbar holding one label, reused by setStatusbarText() to show hints.
     */
    private JToolBar statusbar()
    {
        statusbar = new JToolBar();
        
            // Starts with the new-game hint, the same text switchGameMode(false) sets when a game
            // ends.
            statusbarText = new JLabel(settings.getLocalisation("new_game__remark"));
            
            statusbar.setFloatable(false);
        
        statusbar.add(statusbarText);
        
        return statusbar;
    }/* statusbar() */
}
