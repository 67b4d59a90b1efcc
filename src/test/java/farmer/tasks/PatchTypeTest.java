/*
 * Checks how PatchType.getState maps a raw patch value to a PatchState of produce, crop state and
 * stage for herb, allotment, flower and compost-bin patches, and how CropType.fromProduce maps bin
 * produce back to compost or supercompost. The expected states are built fresh, so the asserts
 * rely on PatchState comparing by those three values.
 */
package farmer.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class PatchTypeTest
{
	private static PatchState state(CropType produce, CropState cropState, int stage)
	{
		return new PatchState(produce, cropState, stage);
	}

	@Test
	void weedsCountDownToACleanPatch()
	{
		// Weeds count down: herb value 0 is weed stage 3, while allotment value 3 is stage 0, the
		// clean patch.
		assertEquals(state(CropType.WEEDS, CropState.GROWING, 3), PatchType.HERB.getState(0));
		assertEquals(state(CropType.WEEDS, CropState.GROWING, 0), PatchType.ALLOTMENT.getState(3));
	}

	@Test
	void cropGrowsThenIsHarvestable()
	{
		// Inside ranarr's range the growing stage is the value minus 32: 32 gives stage 0 and 35
		// gives 3, and 36 is already harvestable at stage 0.
		assertEquals(state(CropType.RANARR, CropState.GROWING, 0), PatchType.HERB.getState(32));
		assertEquals(state(CropType.RANARR, CropState.GROWING, 3), PatchType.HERB.getState(35));
		assertEquals(state(CropType.RANARR, CropState.HARVESTABLE, 0), PatchType.HERB.getState(36));
		// The same value means different things per patch type: 32 is a growing ranarr on a herb
		// patch but harvestable limpwurt on a flower patch.
		assertEquals(state(CropType.LIMPWURT, CropState.HARVESTABLE, 0), PatchType.FLOWER.getState(32));
	}

	@Test
	void deadCrop()
	{
		assertEquals(state(CropType.POTATO, CropState.DEAD, 1), PatchType.ALLOTMENT.getState(199));
		// A dead herb is reported as ANY_HERB rather than as a specific herb.
		assertEquals(state(CropType.ANY_HERB, CropState.DEAD, 3), PatchType.HERB.getState(172));
	}

	@Test
	void emptyBin()
	{
		// An empty bin keeps the bin's own produce, COMPOST or GIANT_COMPOST, at stage 0.
		assertEquals(state(CropType.COMPOST, CropState.EMPTY, 0), PatchType.COMPOST.getState(0));
		assertEquals(state(CropType.GIANT_COMPOST, CropState.EMPTY, 0), PatchType.GIANT_COMPOST.getState(0));
	}

	@Test
	void fillingBinCountsItsItems()
	{
		// While filling, the stage is the item count: 15 gives stage 15, and the giant bin's 33 is
		// supercompost with one item.
		assertEquals(state(CropType.COMPOST, CropState.FILLING, 15), PatchType.COMPOST.getState(15));
		assertEquals(state(CropType.GIANT_SUPERCOMPOST, CropState.FILLING, 1), PatchType.GIANT_COMPOST.getState(33));
	}

	@Test
	void readyBin()
	{
		assertEquals(state(CropType.COMPOST, CropState.HARVESTABLE, 1), PatchType.COMPOST.getState(16));
		// Ready bins: value 16 is compost at stage 1 and 62 is supercompost at stage 15.
		assertEquals(state(CropType.SUPERCOMPOST, CropState.HARVESTABLE, 15), PatchType.COMPOST.getState(62));
	}

	@Test
	void rottedBinIsAtItsLastGrowingStage()
	{
		// A rotted bin has no state of its own: it reads as GROWING one stage below supercompost's
		// maximum.
		assertEquals(state(CropType.SUPERCOMPOST, CropState.GROWING, CropType.SUPERCOMPOST.getMaxStage() - 1),
			PatchType.COMPOST.getState(126));
	}

	@Test
	void uncoveredValueIsNull()
	{
		// Values outside every known range give null, so callers must check for it.
		assertNull(PatchType.HERB.getState(120));
		assertNull(PatchType.COMPOST.getState(200));
	}

	@Test
	void fromProduceMapsBinsToTheirCompost()
	{
		assertEquals(CropType.COMPOST, CropType.fromProduce(CropType.COMPOST));
		assertEquals(CropType.SUPERCOMPOST, CropType.fromProduce(CropType.SUPERCOMPOST));
		// Giant bins collapse to the ordinary compost types.
		assertEquals(CropType.COMPOST, CropType.fromProduce(CropType.GIANT_COMPOST));
		assertEquals(CropType.SUPERCOMPOST, CropType.fromProduce(CropType.GIANT_SUPERCOMPOST));
	}

	@Test
	void fromProduceOfACropIsNull()
	{
		// Anything that is not bin produce, weeds included, gives null.
		assertNull(CropType.fromProduce(CropType.RANARR));
		assertNull(CropType.fromProduce(CropType.WEEDS));
	}
}
