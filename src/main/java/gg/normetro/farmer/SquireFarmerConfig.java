package gg.normetro.farmer;

import farmer.tasks.BirdhouseType;
import farmer.tasks.CropType;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

@ConfigGroup("squirefarmer")
public interface SquireFarmerConfig extends Config
{
	@ConfigItem(
		keyName = "bankLoadout",
		name = "Bank loadout",
		description = "The loadout withdrawn before a herb run"
	)
	default BankLoadoutSelection bankLoadout()
	{
		return new BankLoadoutSelection(null);
	}

	@ConfigItem(
		keyName = "compostType",
		name = "Compost",
		description = "The compost put on the patches and taken out of the bins"
	)
	default CropType compostType()
	{
		return CropType.SUPERCOMPOST;
	}

	@ConfigItem(
		keyName = "compostProduce",
		name = "Bin filling",
		description = "What the compost bins are filled with"
	)
	default CropType compostProduce()
	{
		return CropType.SUPERCOMPOST;
	}

	@ConfigItem(
		keyName = "bottomless",
		name = "Bottomless bucket",
		description = "Use a bottomless compost bucket"
	)
	default boolean bottomless()
	{
		return false;
	}

	@ConfigItem(
		keyName = "applyCompostPotion",
		name = "Compost potion",
		description = "Turn finished compost into supercompost with a compost potion"
	)
	default boolean applyCompostPotion()
	{
		return false;
	}

	@ConfigItem(
		keyName = "applyVolcanicAsh",
		name = "Volcanic ash",
		description = "Turn finished supercompost into ultracompost with volcanic ash"
	)
	default boolean applyVolcanicAsh()
	{
		return false;
	}

	@ConfigItem(
		keyName = "fossil_island_underwaterSpores",
		name = "Seaweed spores",
		description = "Pick up seaweed spores underwater on Fossil Island"
	)
	default boolean fossil_island_underwaterSpores()
	{
		return false;
	}

	@ConfigItem(
		keyName = "birdhouses_enabled",
		name = "Bird houses",
		description = "Do bird house runs on Fossil Island"
	)
	default boolean birdhouses_enabled()
	{
		return false;
	}

	@ConfigItem(
		keyName = "birdhouse_type",
		name = "Bird house type",
		description = "The bird house to build"
	)
	default BirdhouseType birdhouse_type()
	{
		return BirdhouseType.REGULAR;
	}

	@ConfigItem(
		keyName = "log",
		name = "Log out between runs",
		description = "Log out while no run is due and log in again when one is"
	)
	default boolean log()
	{
		return false;
	}
}
