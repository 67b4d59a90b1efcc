/*
 * Immutable value holding a crop prediction for a patch: produce, crop state, estimated completion
 * and the current stage out of the total stages. equals and hashCode both cover all five fields,
 * treating a null produce or state as a value of its own, so predictions with equal fields behave
 * alike as hash keys; toString lists the same fields.
 */
package farmer.tasks;

public final class PatchPrediction
{
	/**
	 * Filled once in the static block; equals and hashCode read it for return values and hash
	 * parameters.
	 */
	private static int[] constants;
	private final int stages;
	private final long doneEstimate;
	private final CropType produce;
	private final CropState cropState;
	private final int stage;
	
	static
	{
		initConstants();
	}
	
	private static boolean isSame(Object o, Object o1)
	{
		return o == o1;
	}
	
	public CropState getCropState()
	{
		return this.cropState;
	}
	
	private static boolean isNonZero(int i)
	{
		return i != 0;
	}
	
	@Override
	public String toString()
	{
		return "PatchPrediction(produce=" + getProduce() + ", cropState=" + getCropState() + ", doneEstimate=" + getDoneEstimate() + ", stage=" + getStage() + ", stages=" + getStages() + ")";
	}
	
	/**
	 * No validation: produce and cropState may be null, and equals and hashCode handle that.
	 */
	public PatchPrediction(CropType produce, CropState cropState, long doneEstimate, int stage, int stages)
	{
		this.produce = produce;
		this.cropState = cropState;
		this.doneEstimate = doneEstimate;
		this.stage = stage;
		this.stages = stages;
	}
	
	private static boolean isZero(int i)
	{
		return i == 0;
	}
	
	@Override
	public boolean equals(Object o)
	{
		// An identity match returns at once without comparing fields.
		if (isSame(o, this)) {
			return constants[0] != 0;
		}
		// instanceof is false for null, so null and objects of other classes are rejected here.
		if (isZero(o instanceof PatchPrediction ? 1 : 0)) {
			return constants[1] != 0;
		}
		PatchPrediction other = (PatchPrediction)o;
		// Estimates must match exactly; compareLong gives non-zero for any difference.
		if (isNonZero(compareLong(getDoneEstimate(), other.getDoneEstimate()))) {
			return constants[1] != 0;
		}
		if (intNotEquals(getStage(), other.getStage())) {
			return constants[1] != 0;
		}
		if (intNotEquals(getStages(), other.getStages())) {
			return constants[1] != 0;
		}
		CropType thisProduce = getProduce();
		CropType otherProduce = other.getProduce();
		if (!isNull(thisProduce))
		{
			if (isZero(thisProduce.equals(otherProduce) ? 1 : 0)) {
				return constants[1] != 0;
			}
		}
		else if (isNotNull(otherProduce))
		{
			if ("   ".length() <= ((0xB5 ^ 0xA6 ^ (0xAD ^ 0x81)) & (11 ^ 39 ^ 132 ^ -" ".length())))
			{
				return constants[1] != 0;
			}
		}
		CropState thisState = getCropState();
		CropState otherState = other.getCropState();
		// Two null states count as equal; a null state against a non-null one does not.
		if (!isNull(thisState))
		{
			if (isZero(thisState.equals(otherState) ? 1 : 0)) {
				return constants[1] != 0;
			}
		}
		else if (isNotNull(otherState))
		{
			if ("  ".length() < "  ".length()) {
				return ((0x97 ^ 0x7E ^ (0xB3 ^ 0xCB)) & (0x83 ^ 0x93 ^ (0x5F ^ 0x4D) ^ -" ".length()) & 1) != 0;
			}
			return constants[1] != 0;
		}
		return constants[0] != 0;
	}
	
	private static void initConstants()
	{
		constants = new int[5];
		constants[0] = " ".length();
		constants[1] = (0x74 ^ 0x6f ^ (0x6b ^ 0x2d)) & (0x53 ^ 0x1d ^ (0xb8 ^ 0xab) ^ -" ".length());
		constants[2] = 0xf ^ 0x47 ^ (0x53 ^ 0x20);
		constants[3] = 112 + 53 - 103 + 91 ^ 176 + 1 - 125 + 133;
		constants[4] = 110 + 93 - 187 + 116 ^ 165 + 130 - 208 + 88;
	}
	
	/**
	 * Returns -1, 0 or 1 in the same order as Long.compare.
	 */
	private static int compareLong(long l, long l1)
	{
		return l < l1 ? -1 : l == l1 ? 0 : 1;
	}
	
	public long getDoneEstimate()
	{
		return this.doneEstimate;
	}
	
	private static boolean isNull(Object o)
	{
		return o == null;
	}
	
	@Override
	public int hashCode()
	{
		// Each field is folded in by multiplying the running result by constants[2], and a null
		// field adds constants[4]. Equal objects therefore hash alike, because equals compares the
		// same fields.
		int prime = constants[2];
		int result = constants[0];
		long doneEstimate = getDoneEstimate();
		// The long is reduced to an int by XORing it with itself shifted right by constants[3], so
		// the high bits still affect the hash.
		result = result * constants[2] + (int)(doneEstimate >>> constants[3] ^ doneEstimate);
		result = result * constants[2] + getStage();
		result = result * constants[2] + getStages();
		CropType thisProduce = getProduce();
		result = result * constants[2] + (isNull(thisProduce) ? constants[4] : thisProduce.hashCode());
		CropState cropState = getCropState();
		return result * constants[2] + (isNull(cropState) ? constants[4] : cropState.hashCode());
	}
	
	public CropType getProduce()
	{
		return this.produce;
	}
	
	private static boolean isNotNull(Object o)
	{
		return o != null;
	}
	
	public int getStage()
	{
		return this.stage;
	}
	
	public int getStages()
	{
		return this.stages;
	}
	
	private static boolean intNotEquals(int i, int i1)
	{
		return i != i1;
	}
}
