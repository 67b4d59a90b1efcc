/*
 * An immutable value holding a timeout instant, a patch world point and a farming patch, with
 * value-based equality, hashing and a readable string form. Two instances are equal exactly when
 * each pair of fields is equal or both are null, so instances can act as set elements or map keys.
 */
package farmer.tasks;

import com.google.common.annotations.VisibleForTesting;

import java.time.Instant;

import net.runelite.api.coords.WorldPoint;

@VisibleForTesting
final class PendingCompost {

	/**
	 * A deadline instant that this class only stores and never compares against the current time.
	 */
	private final Instant timeout;
	private final WorldPoint patchLocation;
	private final FarmingPatch farmingPatch;

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $timeout = this.getTimeout();
		// Each field is folded in as result times 59 plus its hash, with 43 standing in for null;
		// with all three null this gives ((1*59+43)*59+43)*59+43 = 357642.
		result = result * PRIME + ($timeout == null ? 43 : $timeout.hashCode());
		Object $patchLocation = this.getPatchLocation();
		result = result * PRIME + ($patchLocation == null ? 43 : $patchLocation.hashCode());
		Object $farmingPatch = this.getFarmingPatch();
		result = result * PRIME + ($farmingPatch == null ? 43 : $farmingPatch.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		// The instanceof test also rejects null, and because the class is final no subclass can
		// make equality asymmetric.
		if (!(o instanceof PendingCompost))
			return false;
		final PendingCompost other = (PendingCompost) o;
		Object this$timeout = this.getTimeout();
		Object other$timeout = other.getTimeout();
		if (this$timeout == null ? other$timeout != null : !this$timeout.equals(other$timeout))
			return false;
		Object this$patchLocation = this.getPatchLocation();
		Object other$patchLocation = other.getPatchLocation();
		if (this$patchLocation == null ? other$patchLocation != null : !this$patchLocation.equals(other$patchLocation))
			return false;
		Object this$farmingPatch = this.getFarmingPatch();
		Object other$farmingPatch = other.getFarmingPatch();
		if (this$farmingPatch == null ? other$farmingPatch != null : !this$farmingPatch.equals(other$farmingPatch))
			return false;
		return true;
	}

	public PendingCompost(final Instant timeout, final WorldPoint patchLocation, final FarmingPatch farmingPatch) {
		this.timeout = timeout;
		this.patchLocation = patchLocation;
		this.farmingPatch = farmingPatch;
	}

	public Instant getTimeout() {
		return this.timeout;
	}

	public WorldPoint getPatchLocation() {
		return this.patchLocation;
	}

	public FarmingPatch getFarmingPatch() {
		return this.farmingPatch;
	}

	@Override
	public String toString() {
		// Gives text of the form CompostTracker.PendingCompost(timeout=..., patchLocation=...,
		// farmingPatch=...), using each field's own toString.
		return "CompostTracker.PendingCompost(timeout=" + this.getTimeout() + ", patchLocation=" + this.getPatchLocation() + ", farmingPatch=" + this.getFarmingPatch() + ")";
	}
}
