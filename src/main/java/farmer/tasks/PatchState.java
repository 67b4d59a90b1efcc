/*
 * Immutable Lombok value that holds a patch's produce, crop state and growth stage. It derives
 * yield, quantity and actionability from these fields.
 */
package farmer.tasks;

import lombok.Value;
import net.unethicalite.api.game.Vars;

@Value
public class PatchState
{
	CropType produce;

	CropState cropState;

	int stage;

	public int getYield() 
    {
        // Only GROWING and HARVESTABLE give a yield; every other state falls through to 0.
        switch (cropState) 
        {
            case GROWING:
                return produce.getGrowingYield();
            case HARVESTABLE: 
                return produce.getHarvestYield();
        }
        return 0;
    }

	/**
	 * Varbit checked for weed patches.
	 */
	static final int DISEASE_BIT = 5557;

	/**
	 * True for empty patches, cleared weed patches, and weed patches while the varbit is set.
	 */
	public boolean isActionable()
	{
		// The varbit is read from live game state, so the result depends on the client's current
		// vars as well as the fields. Weeds at stage 0 give hasYield false, so the patch counts as
		// actionable.
		boolean hasDisease = Vars.getBit(DISEASE_BIT) > 0,
				hasYield = cropState != CropState.EMPTY && (stage != 0 || produce != CropType.WEEDS) &&
				!(produce == CropType.WEEDS && hasDisease);

		return !hasYield;
	}

	public int getQuantity() 
	{
        // FILLING uses the harvest quantity, the same as HARVESTABLE.
        if (cropState == CropState.HARVESTABLE || cropState == CropState.FILLING)
        {
			return produce.getHarvestQuantity();
        }
        else 
        {
            return produce.getBaseQuantity();
        }
    }
}
