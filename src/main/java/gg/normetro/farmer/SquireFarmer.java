package gg.normetro.farmer;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.farmer.overlay.StateOverlayPanel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.RuneScapeProfileChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;

import farmer.tasks.PatchType;
import farmer.tasks.CropState;
import farmer.tasks.WaitLoggedOutTask;
import farmer.tasks.RunToggleTask;
import farmer.tasks.BankLoadoutWithdrawTask;
import farmer.tasks.HerbSeedBankingTask;
import farmer.tasks.BirdhouseBankTask;
import farmer.tasks.DepositBirdhouseMaterials;
import farmer.tasks.EmptyBirdhouse;
import farmer.tasks.UseItemTask;
import farmer.tasks.CloseBankTask;
import farmer.tasks.CheckInventoryTask;
import farmer.tasks.DigPatchTask;
import farmer.tasks.ExaminePatchTask;
import farmer.tasks.FillCompostTask;
import farmer.tasks.BucketTask;
import farmer.tasks.HarvestCompostTask;
import farmer.tasks.OpenCompostTask;
import farmer.tasks.WithdrawFromLeprechaun;
import farmer.tasks.UseTreeTask;
import farmer.tasks.ClearDeadCrop;
import farmer.tasks.HarvestCropTask;
import farmer.tasks.FarmPatchOverlay;
import farmer.tasks.CheckHealthTask;
import farmer.tasks.RakePatch;
import farmer.tasks.MoveToNextRegion;
import farmer.tasks.CleanProduce;
import farmer.tasks.NoteProduce;
import farmer.tasks.PickUpProduce;
import farmer.tasks.SeaweedSporesTask;
import farmer.tasks.FarmingContext;
import farmer.tasks.PatchTracker;
import farmer.tasks.BirdhouseState;
import farmer.tasks.FarmArea;
import farmer.tasks.AccountKey;
import farmer.tasks.ApplyCompostPotionTask;
import farmer.tasks.ApplyVolcanicAshTask;
import farmer.tasks.SetupBirdhouseTask;
import farmer.tasks.SeedBirdhouseTask;

@SquireUtil
@PluginDescriptor(
        name = "Squire Farmer",
        description = "Automatically does farm runs",
        enabledByDefault = false
)
public class SquireFarmer extends SquirePlugin
{
    private boolean running = true;
    @Inject private PatchTracker patchTracker;
    @Inject private BirdhouseState birdhouseState;
    @Inject private EventBus eventBus;
    @Inject private FarmingContext farmingContext;
    @Inject private Client client;

    private boolean paused;
    private FarmArea currentTask;
    private WorldPoint lastLocation;
    @Inject private StateOverlayPanel stateOverlay;
    @Inject private OverlayManager overlayManager;
    private static final String[] configKeys = new String[4];

    static
    {
                                                    configKeys[0] = xorDecode("", "");
                                                    configKeys[1] = decryptDes("", "");
                                                           configKeys[2] = decryptAes("", "");
                                                           configKeys[3] = decryptDes("", "");
    }
    
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder obfuscated = new StringBuilder();
        char[] keys = key.toCharArray();
        int keysIdx =0;
        for (char ch: encoded.toCharArray()) {
            obfuscated.append((char) (ch ^ keys[keysIdx++ % keys.length]));
        }
        return String.valueOf(obfuscated);
    }

    private static String decryptAes(String encryptedText, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8))      , "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedText, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Inject private SquireFarmerConfig config;
    @Provides
    SquireFarmerConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireFarmerConfig.class);
    }

    @Inject private FarmPatchOverlay farmPatchOverlay;
    @Inject private ConfigManager configManager;

    @Subscribe
    public void onGameTick(final GameTick tick)
    {
        if (client.getGameState() != GameState.LOGGED_IN)
        {
            lastLocation = null;
            return;
        }
        final Widget widget = client.getWidget(WidgetInfo.LOGIN_CLICK_TO_PLAY_SCREEN_MESSAGE_OF_THE_DAY);
        if (widget != null && !widget.isHidden())
        {
            paused = true;
            return;
        }
        else if (paused)
        {
            paused = false;
            return;
        }

        // Only continue while the player stays within the same region
        WorldPoint previousLocation = lastLocation;
        lastLocation = client.getLocalPlayer().getWorldLocation();
        if (previousLocation == null || previousLocation.getRegionID() != lastLocation.getRegionID())
        {
            return;
        }

        final boolean updateBirdhouse = birdhouseState.needsReset(previousLocation);
        final boolean updatePatches = patchTracker.updatePatches(previousLocation, client.getTickCount() - lastClosedTick);
        final boolean updateFarming = farmingContext.isNearby(previousLocation);
        if (!updateBirdhouse && !updatePatches && updateFarming)
        {

        }
    }

    private int lastClosedTick;
    public boolean isRunning()
    {
        return running;
    }

    public FarmArea getCurrentTask()
    {
        if (currentTask != null)
        {
            if (canStartTask(currentTask))
            {
                currentTask = null;
            }
        }
        else
        {
            currentTask = findNextTask();
        }

        return currentTask;
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }

    @Override
    protected void onStop()
    {
        eventBus.unregister(patchTracker);
        eventBus.unregister(farmPatchOverlay);
        eventBus.unregister(farmingContext);
        eventBus.unregister(birdhouseState);
        overlayManager.remove(stateOverlay);
        overlayManager.remove(farmPatchOverlay);
        lastLocation = null;
        paused = false;
        patchTracker.unsubscribe(eventBus);
    }

    @Override
    protected Class<?>[] tasks()
    {
        return new Class[]{
                RakePatch.class,
                NoteProduce.class,
                CleanProduce.class,
                CheckHealthTask.class,
                HarvestCropTask.class,
                ClearDeadCrop.class,
                MoveToNextRegion.class,
                WithdrawFromLeprechaun.class,
                UseTreeTask.class,
                FillCompostTask.class,
                DigPatchTask.class,
                ExaminePatchTask.class,
                BucketTask.class,
                ApplyVolcanicAshTask.class,
                HarvestCompostTask.class,
                OpenCompostTask.class,
                PickUpProduce.class,
                SeaweedSporesTask.class,
                HerbSeedBankingTask.class,
                BankLoadoutWithdrawTask.class,
                EmptyBirdhouse.class,
                CloseBankTask.class,
                CheckInventoryTask.class,
                UseItemTask.class,
                BirdhouseBankTask.class,
                DepositBirdhouseMaterials.class,
                WaitLoggedOutTask.class,
                RunToggleTask.class,
                ApplyCompostPotionTask.class,
                SetupBirdhouseTask.class,
                SeedBirdhouseTask.class,
        };
    }

    private boolean isTaskDisabled(FarmArea task)
    {
        switch (task)
        {
            case HERBS:
                for (AccountKey accountKey : AccountKey.values())
                {
                    if (Boolean.TRUE.equals(configManager.getConfiguration(configKeys[3], accountKey.name().toLowerCase()+"", boolean.class)))
                    {
                        return false;
                    }
                }
                break;
                case BIRD_HOUSE:
                    return !config.birdhouses_enabled();
        }
        return true;
    }

    public boolean canRunAnyTask()
    {
        for (FarmArea task : FarmArea.values())
        {
            if (isTaskDisabled(task))
            {
                continue;
            }
            if (isTaskComplete(task))
            {
                return true;
            }
        }

        return false;
    }


    private boolean canStartTask(FarmArea task)
    {
        switch (task)
        {
            case HERBS:
                if (patchTracker.getCurrentRegion() == null)
                {
                    return true;
                }
                return false;
            case BIRD_HOUSE:
                if (birdhouseState.getNextBirdhouse() == null)
                {
                    if (Game.getState() != GameState.LOGIN_SCREEN)
                    {
                        if (Inventory.contains(configKeys[0],configKeys[1],configKeys[2]))
                        {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
        }
        return true;
    }
    public boolean isTaskComplete(FarmArea task)
    {
        if (task == null)
            return false;

        switch (task)
        {
            case HERBS:
                return patchTracker.getStatusRefreshed(PatchType.HERB) == CropState.COMPLETED;
            case BIRD_HOUSE:
                birdhouseState.refreshState();
                return birdhouseState.getState() == CropState.COMPLETED;
        }
        return false;
    }

    private FarmArea findNextTask()
    {
        for (FarmArea task : FarmArea.values())
        {
            if (canStartTask(task))
            {
                continue;
            }
            if (!isTaskDisabled(task))
                return task;
        }

        setRunning(true);
        return null;
    }

    @Subscribe
    private void onWidgetClosed(WidgetClosed event)
    {
        if (event.getModalMode() != 1)
        {
            lastClosedTick = client.getTickCount();
        }
    }

    @Subscribe
    public void onProfileChanged(RuneScapeProfileChanged event)
    {
        patchTracker.reset();
        birdhouseState.resetState();
        farmingContext.clearState();
    }

    @Override
    protected void onStart()
    {
        birdhouseState.resetState();
        eventBus.register(patchTracker);
        eventBus.register(farmPatchOverlay);
        eventBus.register(birdhouseState);
        patchTracker.subscribe(eventBus);
        overlayManager.add(farmPatchOverlay);
        overlayManager.add(stateOverlay);
        patchTracker.reset();
        running = true;
    }
}
