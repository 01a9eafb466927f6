/*
 * Locates three square markers in a BitMatrix by their 1:1:3:1:1 dark-light-dark-light-dark run
 * widths. find scans rows and collects the five runs in a local array. On a ratio match it calls
 * handlePossibleCenter, which re-measures the candidate vertically, horizontally and diagonally,
 * then merges it into possibleCenters or adds it there. computeSkipSize and multipleCentersFound
 * decide how far find jumps and when it may stop early, and selectBestPatterns trims the
 * candidates to three. The three cross checks share the crossCheckStates buffer, each zeroing it
 * first, and possibleCenters is never cleared here.
 */
package util.finder;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

public class FinderPatternFinder {

    /**
     * Set bits are read as dark pixels, and every access is get(column, row).
     */
    private final BitMatrix image;
    /**
     * Candidate centres in the order they were found. handlePossibleCenter merges repeat sightings
     * into an existing entry through combineEstimate, and selectBestPatterns sorts and prunes this
     * list in place.
     */
    private final List<FinderPattern> possibleCenters;
    /**
     * Becomes true once computeSkipSize sees two candidates each counted at least twice. From then
     * on find stops skipping rows and tests haveMultiplyConfirmedCenters after each hit.
     */
    private boolean multipleCentersFound;
    /**
     * Scratch run counts for the cross checks, indexed like the row scan's stateCount: 0 outer
     * dark, 1 light, 2 centre dark, 3 light, 4 outer dark.
     */
    private final int[] crossCheckStates;
    /**
     * May be null; it is told about each candidate that is added, not about merges.
     */
    private final ResultPointCallback resultPointCallback;


    public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList<>();
        this.crossCheckStates = new int[5];
        this.resultPointCallback = resultPointCallback;
    }

    /**
     * end is one past the last dark run, so stepping back over runs 4 and 3 lands one past the
     * centre run, and then half that run is subtracted. Runs [1,1,3,1,1] ending at 20 give 20 - 1
     * - 1 - 1.5 = 16.5, the midpoint of centre columns 15 to 17.
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        return (float) (end - stateCount[4] - stateCount[3]) - stateCount[2] / 2.0f;
    }

    /**
     * Confirms a candidate along the main diagonal, where i is the row and j the column. It walks
     * up and left from (j, i), filling runs 2, 1 and 0, then down and right from the next pixel,
     * extending run 2 and filling runs 3 and 4. Any empty run fails at once, the outer runs are
     * not capped, and the result uses the relaxed ratio test.
     */
    private boolean crossCheckDiagonal(int i, int j) {
        int i2;
        BitMatrix bitMatrix = this.image;
        int[] stateCount = getCrossCheckStates();
        int i3 = 0;
        // Keeps j - i3 and i - i3 at or above zero; the start pixel itself counts into the centre
        // run.
        while (i >= i3 && j >= i3 && bitMatrix.get(j - i3, i - i3)) {
            stateCount[2] = stateCount[2] + 1;
            i3++;
        }
        if (stateCount[2] == 0) {
            return false;
        }
        while (i >= i3 && j >= i3 && !bitMatrix.get(j - i3, i - i3)) {
            stateCount[1] = stateCount[1] + 1;
            i3++;
        }
        if (stateCount[1] == 0) {
            return false;
        }
        while (i >= i3 && j >= i3 && bitMatrix.get(j - i3, i - i3)) {
            stateCount[0] = stateCount[0] + 1;
            i3++;
        }
        if (stateCount[0] == 0) {
            return false;
        }
        int j2 = bitMatrix.getHeight();
        int m = bitMatrix.getWidth();
        // The offset starts at 1 because the start pixel was already counted on the way up.
        int i4 = 1;
        while (true) {
            i2 = i + i4;
            // Stops at the bottom or right edge or at the first light pixel; i3 is reused here as
            // the column.
            if (i2 >= j2 || (i3 = j + i4) >= m || !bitMatrix.get(i3, i2)) {
                break;
            }
            stateCount[2] = stateCount[2] + 1;
            i4++;
        }
        while (true) {
            int i5 = i + i4;
            if (i5 >= j2 || (i3 = j + i4) >= m || bitMatrix.get(i3, i5)) {
                break;
            }
            stateCount[3] = stateCount[3] + 1;
            i4++;
        }
        if (stateCount[3] == 0) {
            return false;
        }
        while (true) {
            int i6 = i + i4;
            if (i6 >= j2 || (i2 = j + i4) >= m || !bitMatrix.get(i2, i6)) {
                break;
            }
            stateCount[4] = stateCount[4] + 1;
            i4++;
        }
        if (stateCount[4] == 0) {
            return false;
        }
        return foundPatternCrossRelaxed(stateCount);
    }

    /**
     * startColumn is the column and centerRow the row. maxCount caps each non-center run at the scan's center-run width,
     * and originalStateCountTotal is the scan's total width. Returns the refined center column or NaN.
     */
    private float crossCheckHorizontal(int startColumn, int centerRow, int maxCount, int originalStateCountTotal) {
        // Runs are counted outward from startColumn: leftward they fill 2, 1 and 0, rightward they
        // continue 2 and then fill 3 and 4. With maxCount 3, a left run may be up to 3 long but a
        // right run only 2, because the left loops stop past maxCount and the right ones stop at
        // it.
        BitMatrix bitMatrix = this.image;
        int width = bitMatrix.getWidth();
        int[] stateCount = getCrossCheckStates();
        int leftColumn = startColumn;
        while (leftColumn >= 0 && bitMatrix.get(leftColumn, centerRow)) {
            stateCount[2] = stateCount[2] + 1;
            leftColumn--;
        }
        // A centre run reaching column 0 leaves no room for the rest of the pattern.
        if (leftColumn < 0) {
            return Float.NaN;
        }
        while (leftColumn >= 0 && !bitMatrix.get(leftColumn, centerRow)) {
            int lightCount = stateCount[1];
            if (lightCount > maxCount) {
                break;
            }
            stateCount[1] = lightCount + 1;
            leftColumn--;
        }
        if (leftColumn < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        // The outer left dark run may end at column 0, so no edge test follows it.
        while (leftColumn >= 0 && bitMatrix.get(leftColumn, centerRow) && stateCount[0] <= maxCount) {
            stateCount[0] = stateCount[0] + 1;
            leftColumn--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        // Starts one past startColumn, which the leftward walk already counted.
        int rightColumn = startColumn + 1;
        while (rightColumn < width && bitMatrix.get(rightColumn, centerRow)) {
            stateCount[2] = stateCount[2] + 1;
            rightColumn++;
        }
        if (rightColumn == width) {
            return Float.NaN;
        }
        while (rightColumn < width && !bitMatrix.get(rightColumn, centerRow) && stateCount[3] < maxCount) {
            stateCount[3] = stateCount[3] + 1;
            rightColumn++;
        }
        if (rightColumn == width || stateCount[3] >= maxCount) {
            return Float.NaN;
        }
        while (rightColumn < width && bitMatrix.get(rightColumn, centerRow) && stateCount[4] < maxCount) {
            stateCount[4] = stateCount[4] + 1;
            rightColumn++;
        }
        if (stateCount[4] >= maxCount) {
            return Float.NaN;
        }
        // The width must be within 20% of the first scan's: with originalStateCountTotal = 35, a difference of 7
        // already fails.
        if (Math.abs((((stateCount[0] + stateCount[1]) + stateCount[2]) + stateCount[3]) + stateCount[4] - originalStateCountTotal) * 5 >= originalStateCountTotal) {
            return Float.NaN;
        }
        // rightColumn is one past the last dark pixel, which is what centerFromEnd expects.
        return foundPatternCross(stateCount) ? centerFromEnd(stateCount, rightColumn) : Float.NaN;
    }

    /**
     * Same walk as the horizontal check, but down column centerColumn from row startRow. Returns the refined center
     * row or NaN.
     */
    private float crossCheckVertical(int startRow, int centerColumn, int maxCount, int originalStateCountTotal) {
        // Mirrors crossCheckHorizontal with rows in place of columns. With maxCount 3 the upper
        // runs may be 3 long and the lower runs only 2.
        BitMatrix bitMatrix = this.image;
        int height = bitMatrix.getHeight();
        int[] stateCount = getCrossCheckStates();
        int upperRow = startRow;
        while (upperRow >= 0 && bitMatrix.get(centerColumn, upperRow)) {
            stateCount[2] = stateCount[2] + 1;
            upperRow--;
        }
        if (upperRow < 0) {
            return Float.NaN;
        }
        while (upperRow >= 0 && !bitMatrix.get(centerColumn, upperRow)) {
            int lightCount = stateCount[1];
            if (lightCount > maxCount) {
                break;
            }
            stateCount[1] = lightCount + 1;
            upperRow--;
        }
        if (upperRow < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (upperRow >= 0 && bitMatrix.get(centerColumn, upperRow) && stateCount[0] <= maxCount) {
            stateCount[0] = stateCount[0] + 1;
            upperRow--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        int lowerRow = startRow + 1;
        while (lowerRow < height && bitMatrix.get(centerColumn, lowerRow)) {
            stateCount[2] = stateCount[2] + 1;
            lowerRow++;
        }
        if (lowerRow == height) {
            return Float.NaN;
        }
        while (lowerRow < height && !bitMatrix.get(centerColumn, lowerRow) && stateCount[3] < maxCount) {
            stateCount[3] = stateCount[3] + 1;
            lowerRow++;
        }
        if (lowerRow == height || stateCount[3] >= maxCount) {
            return Float.NaN;
        }
        while (lowerRow < height && bitMatrix.get(centerColumn, lowerRow) && stateCount[4] < maxCount) {
            stateCount[4] = stateCount[4] + 1;
            lowerRow++;
        }
        if (stateCount[4] >= maxCount) {
            return Float.NaN;
        }
        // Looser than the horizontal check: the height must be within 40%, so with originalStateCountTotal = 35 a
        // difference of up to 13 passes.
        if (Math.abs((((stateCount[0] + stateCount[1]) + stateCount[2]) + stateCount[3]) + stateCount[4] - originalStateCountTotal) * 5 >= originalStateCountTotal * 2) {
            return Float.NaN;
        }
        // lowerRow is one past the last dark pixel, so the result is the row midpoint of the
        // centre run.
        return foundPatternCross(stateCount) ? centerFromEnd(stateCount, lowerRow) : Float.NaN;
    }

    /**
     * Returns 0 while there are fewer than two candidates. Otherwise it takes the first two
     * candidates counted at least twice, sets multipleCentersFound, and returns the absolute gap
     * in c() minus the absolute gap in d(), truncated and then halved. Gaps 80.6 and 20 give (int)
     * 60.6 / 2 = 30. A larger d() gap gives a negative value, which find never acts on.
     */
    private int computeSkipSize() {
        if (this.possibleCenters.size() <= 1) {
            return 0;
        }
        ResultPoint resultPoint = null;
        for (FinderPattern finderPattern : this.possibleCenters) {
            if (finderPattern.getCount() >= 2) {
                if (resultPoint == null) {
                    resultPoint = finderPattern;
                } else {
                    this.multipleCentersFound = true;
                    return (int) (Math.abs(resultPoint.c() - finderPattern.c()) - Math.abs(resultPoint.d() - finderPattern.d())) / 2;
                }
            }
        }
        // Also reached when fewer than two candidates are counted twice; multipleCentersFound is
        // then left unchanged.
        return 0;
    }

    /**
     * Accepts runs in 1:1:3:1:1 proportion. The module size is total / 7; each outer or light run
     * must be within half a module of one module, and the centre within 1.5 modules of three.
     * [2,2,6,2,2] totals 14, has module 2 and passes. [3,1,6,2,2] fails because |2 - 3| = 1 is not
     * below 1.
     */
    protected static boolean foundPatternCross(int[] stateCount) {
        int totalModuleSize = 0;
        for (int run = 0; run < 5; run++) {
            int count = stateCount[run];
            if (count == 0) {
                return false;
            }
            totalModuleSize += count;
        }
        // Under seven pixels the module size would be below one pixel.
        if (totalModuleSize < 7) {
            return false;
        }
        float moduleSize = totalModuleSize / 7.0f;
        float maxVariance = moduleSize / 2.0f;
        return Math.abs(moduleSize - ((float) stateCount[0])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[1])) < maxVariance && Math.abs((3.0f * moduleSize) - ((float) stateCount[2])) < 3.0f * maxVariance && Math.abs(moduleSize - ((float) stateCount[3])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[4])) < maxVariance;
    }

    /**
     * Same test with a tolerance of module / 1.333, about three quarters of a module. [3,1,6,2,2]
     * has module 2 and tolerance about 1.5, so its off-by-one runs pass here although
     * foundPatternCross rejects them.
     */
    protected static boolean foundPatternCrossRelaxed(int[] stateCount) {
        int totalModuleSize = 0;
        for (int run = 0; run < 5; run++) {
            int count = stateCount[run];
            if (count == 0) {
                return false;
            }
            totalModuleSize += count;
        }
        if (totalModuleSize < 7) {
            return false;
        }
        float moduleSize = totalModuleSize / 7.0f;
        float maxVariance = moduleSize / 1.333f;
        return Math.abs(moduleSize - ((float) stateCount[0])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[1])) < maxVariance && Math.abs((3.0f * moduleSize) - ((float) stateCount[2])) < 3.0f * maxVariance && Math.abs(moduleSize - ((float) stateCount[3])) < maxVariance && Math.abs(moduleSize - ((float) stateCount[4])) < maxVariance;
    }

    /**
     * Each cross check calls this first, so every check starts from zeros and overwrites the
     * previous check's counts; those counts are not read again after a check returns.
     */
    private int[] getCrossCheckStates() {
        resetCrossCheckStates(this.crossCheckStates);
        return this.crossCheckStates;
    }

    /**
     * Needs at least three candidates seen twice or more. The summed deviation of all candidates'
     * module sizes from totalModuleSize / size must then stay within 5% of the confirmed sizes' sum.
     */
    private boolean haveMultiplyConfirmedCenters() {
        // With three confirmed candidates of size 4.0 and no others, the total is 12, the average
        // 4 and the deviation 0, which is within 0.6, so find may stop.
        int size = this.possibleCenters.size();
        float totalDeviation = 0.0f;
        int confirmedCount = 0;
        float totalModuleSize = 0.0f;
        for (FinderPattern finderPattern : this.possibleCenters) {
            if (finderPattern.getCount() >= 2) {
                confirmedCount++;
                totalModuleSize += finderPattern.getEstimatedModuleSize();
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        float average = totalModuleSize / size;
        for (FinderPattern finderPattern : this.possibleCenters) {
            // Every candidate adds to the deviation, confirmed or not.
            totalDeviation += Math.abs(finderPattern.getEstimatedModuleSize() - average);
        }
        return totalDeviation <= totalModuleSize * 0.05f;
    }

    /**
     * Fails with fewer than three candidates. With more than three, it first removes module-size
     * outliers, then keeps the three with the highest counts, breaking ties by closeness to the
     * mean size.
     */
    private FinderPattern[] selectBestPatterns() throws NotFoundException {
        int size = this.possibleCenters.size();
        if (size >= 3) {
            float totalModuleSize = 0.0f;
            if (size > 3) {
                float moduleSizeSum = 0.0f;
                float squareSum = 0.0f;
                for (FinderPattern finderPattern : this.possibleCenters) {
                    float moduleSize = finderPattern.getEstimatedModuleSize();
                    moduleSizeSum += moduleSize;
                    squareSum += moduleSize * moduleSize;
                }
                float candidateCount = (float) size;
                float average = moduleSizeSum / candidateCount;
                // Population standard deviation, taken as the mean of the squares minus the
                // squared mean.
                float stdDev = (float) Math.sqrt((double) ((squareSum / candidateCount) - (average * average)));
                Collections.sort(this.possibleCenters, new FurthestFromAverageComparator(average));
                // The tolerance is the larger of 20% of the mean and one standard deviation. Sizes
                // 4, 4, 4 and 8 give mean 5 and deviation about 1.73, so 8 (off by 3) is removed
                // and the three 4s stay.
                float max = Math.max(0.2f * average, stdDev);
                int index = 0;
                // drop outliers while more than three candidates remain
                while (index < this.possibleCenters.size() && this.possibleCenters.size() > 3) {
                    if (Math.abs(this.possibleCenters.get(index).getEstimatedModuleSize() - average) > max) {
                        this.possibleCenters.remove(index);
                        // Steps back so the element shifted into this index is examined next.
                        index--;
                    }
                    index++;
                }
            }
            if (this.possibleCenters.size() > 3) {
                for (FinderPattern finderPattern : this.possibleCenters) {
                    totalModuleSize += finderPattern.getEstimatedModuleSize();
                }
                // The mean is recomputed over the candidates that survived.
                Collections.sort(this.possibleCenters, new CountThenAverageComparator(totalModuleSize / ((float) this.possibleCenters.size())));
                List<FinderPattern> list = this.possibleCenters;
                // Truncates the list in place to its first three entries.
                list.subList(3, list.size()).clear();
            }
            // With exactly three candidates they are returned in list order, and find reorders
            // them afterwards.
            return new FinderPattern[]{this.possibleCenters.get(0), this.possibleCenters.get(1), this.possibleCenters.get(2)};
        }
        throw NotFoundException.a();
    }

    protected final void resetCrossCheckStates(int[] stateCount) {
        for (int i = 0; i < stateCount.length; i++) {
            stateCount[i] = 0;
        }
    }

    /**
     * Scans every rowStep-th row, tracking the current runs in stateCount. Stops early once
     * haveMultiplyConfirmedCenters holds. Throws NotFoundException when fewer than three
     * candidates remain.
     */
    final FinderInfo find(Map<DecodeHintType, ?> map) throws NotFoundException {
        // Only the presence of the TRY_HARDER key matters, not its value; a null map means no
        // hints.
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        int height = this.image.getHeight();
        int width = this.image.getWidth();
        // row step derived from the image height, unless trying harder
        int rowStep = (height * 3) / 388;
        // Height 1000 gives 3000 / 388 = 7 rows per step. Height 300 gives 2, which is raised to
        // the minimum of 3; trying harder always uses 3.
        if (rowStep < 3 || tryHarder) {
            rowStep = 3;
        }
        int[] stateCount = new int[5];
        boolean done = false;
        // The first row scanned is rowStep - 1, so row 6 for a step of 7.
        for (int row = rowStep - 1; row < height && !done; row += rowStep) {
            resetCrossCheckStates(stateCount);
            int currentState = 0;
            for (int column = 0; column < width; column++) {
                if (this.image.get(column, row)) {
                    // currentState is the run being filled: even indices are dark runs, odd indices light.
                    if ((currentState & 1) == 1) {
                        currentState++;
                    }
                    stateCount[currentState] = stateCount[currentState] + 1;
                } else if ((currentState & 1) == 0) {
                    if (currentState == 4) {
                        if (foundPatternCross(stateCount)) {
                            if (handlePossibleCenter(stateCount, row, column)) {
                                if (this.multipleCentersFound) {
                                    done = haveMultiplyConfirmedCenters();
                                } else {
                                    int computeSkipSize = computeSkipSize();
                                    if (computeSkipSize > stateCount[2]) {
                                        // Jumps rows ahead toward the next expected pattern;
                                        // setting column to the last column ends this row.
                                        row += (computeSkipSize - stateCount[2]) - 2;
                                        column = width - 1;
                                    }
                                }
                                resetCrossCheckStates(stateCount);
                                // After any accepted hit, the remaining rows are scanned every
                                // second row.
                                rowStep = 2;
                                currentState = 0;
                                // The runs restart from zero, and the current light pixel is not
                                // counted.
                                continue;
                            }
                            // On a rejected hit the last three runs slide down so the window keeps
                            // moving; this light pixel starts run 3.
                            shiftCrossCheckStates(stateCount);
                        } else {
                            shiftCrossCheckStates(stateCount);
                        }
                        currentState = 3;
                    } else {
                        // Moves from a dark run to the following light run and counts this pixel;
                        // light pixels at the start of a row land in run 1.
                        currentState++;
                        stateCount[currentState] = stateCount[currentState] + 1;
                    }
                } else {
                    // A light pixel inside a light run extends it.
                    stateCount[currentState] = stateCount[currentState] + 1;
                }
            }
            // A pattern whose last dark run touches the right edge is only tested here, with width as
            // its end.
            if (foundPatternCross(stateCount) && handlePossibleCenter(stateCount, row, width)) {
                // After a hit at the right edge, the step becomes the first dark run's width, for
                // example 4 rows for a run of 4.
                rowStep = stateCount[0];
                if (this.multipleCentersFound) {
                    done = haveMultiplyConfirmedCenters();
                }
            }
        }
        FinderPattern[] selectBestPatterns = selectBestPatterns();
        // orderBestPatterns reorders the three points in place by their geometry before they are
        // wrapped.
        ResultPoint.orderBestPatterns(selectBestPatterns);
        return new FinderInfo(selectBestPatterns);
    }

    /**
     * stateCount holds the row's runs, i is the row and endColumn the end column. Checks vertically at the
     * estimated column, then horizontally at the refined row, then diagonally at both refined
     * values; all three must pass. Returns true whether the hit is merged into an existing
     * candidate or added.
     */
    protected final boolean handlePossibleCenter(int[] stateCount, int i, int endColumn) {
        boolean found = false;
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        // The column estimate is truncated to a whole pixel, so 16.5 becomes 16.
        int centerFromEnd = (int) centerFromEnd(stateCount, endColumn);
        // The row scan's centre width caps every other run in the vertical check, and the row
        // scan's total sets the height that check must match.
        float crossCheckVertical = crossCheckVertical(i, centerFromEnd, stateCount[2], stateCountTotal);
        if (!Float.isNaN(crossCheckVertical)) {
            int centerRow = (int) crossCheckVertical;
            float centerColumn = crossCheckHorizontal(centerFromEnd, centerRow, stateCount[2], stateCountTotal);
            if (!Float.isNaN(centerColumn) && crossCheckDiagonal(centerRow, (int) centerColumn)) {
                // A total of 21 gives a module size of 3.0.
                float estimatedModuleSize = ((float) stateCountTotal) / 7.0f;
                for (int index = 0; index < this.possibleCenters.size(); index++) {
                    FinderPattern finderPattern = this.possibleCenters.get(index);
                    // aboutEquals takes size, row and column in that order; only the first
                    // matching candidate is merged.
                    if (finderPattern.aboutEquals(estimatedModuleSize, crossCheckVertical, centerColumn)) {
                        this.possibleCenters.set(index, finderPattern.combineEstimate(crossCheckVertical, centerColumn, estimatedModuleSize));
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // The constructor takes the column first, then the row, then the size.
                    FinderPattern newPattern = new FinderPattern(centerColumn, crossCheckVertical, estimatedModuleSize);
                    this.possibleCenters.add(newPattern);
                    ResultPointCallback callback = this.resultPointCallback;
                    if (callback != null) {
                        callback.foundPossibleResultPoint(newPattern);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slides the window by two runs: [1,1,3,1,1] becomes [3,1,1,1,0], which keeps the last
     * dark-light-dark triple and starts run 3 with the current light pixel.
     */
    protected final void shiftCrossCheckStates(int[] stateCount) {
        stateCount[0] = stateCount[2];
        stateCount[1] = stateCount[3];
        stateCount[2] = stateCount[4];
        stateCount[3] = 1;
        stateCount[4] = 0;
    }

    /**
     * Sorts candidates by descending distance of module size from the average, so outliers come
     * first and are removed before closer ones; with average 5, size 8 sorts before size 4.
     */
    private static final class FurthestFromAverageComparator implements Serializable, Comparator<FinderPattern> {
        private final float average;

        private FurthestFromAverageComparator(float f) {
            this.average = f;
        }

        @Override // java.util.Comparator
        public int compare(FinderPattern finderPattern, FinderPattern finderPattern2) {
            return Float.compare(Math.abs(finderPattern2.getEstimatedModuleSize() - this.average), Math.abs(finderPattern.getEstimatedModuleSize() - this.average));
        }
    }

    /**
     * Higher counts come first; among equal counts, the size closer to the average comes first.
     */
    private static final class CountThenAverageComparator implements Serializable, Comparator<FinderPattern> {
        private final float average;

        private CountThenAverageComparator(float f) {
            this.average = f;
        }

        @Override // java.util.Comparator
        public int compare(FinderPattern finderPattern, FinderPattern finderPattern2) {
            int compare = Integer.compare(finderPattern2.getCount(), finderPattern.getCount());
            return compare == 0 ? Float.compare(Math.abs(finderPattern.getEstimatedModuleSize() - this.average), Math.abs(finderPattern2.getEstimatedModuleSize() - this.average)) : compare;
        }
    }
}
