/*
 * Variable in a linear solver that tracks, in a growable array, the SolverRow objects that
 * reference it. Fixing its value with setValue, or substituting a row with removeFrom, pushes the
 * change into every tracked row and then empties the list. reset returns the object to a reusable
 * state, and compareTo orders variables by index.
 */
package app.solver;

import java.util.Arrays;

public final class LinearVariable implements Comparable {
   /**
    * -1 means no index has been assigned yet.
    */
   public int index = -1;
   public int type;
   public int pivotIndex = -1;
   public float value;
   public boolean inBasis;
   public int refCount = 0;
   public boolean used = false;
   public final float[] matrixA = new float[9];
   public final float[] matrixB = new float[9];
   /**
    * Only the first rowCount slots are valid.
    */
   public SolverRow[] rows = new SolverRow[16];
   public int rowCount = 0;
   public int pendingCount = 0;

   public LinearVariable(int type) {
      this.type = type;
   }

   public void addRow(SolverRow row) {
      // The identity scan keeps each row at most once.
      for(int i = 0; i < this.rowCount; ++i) {
         if (this.rows[i] == row) {
            return;
         }
      }

      if (this.rowCount >= this.rows.length) {
         // Doubles capacity when full, for example from 16 to 32 when the seventeenth row arrives.
         this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
      }

      this.rows[this.rowCount] = row;
      ++this.rowCount;
   }

   public void removeRow(SolverRow row) {
      int count = this.rowCount;

      for(int i = 0; i < count; ++i) {
         if (this.rows[i] == row) {
            // Shift the following rows down by one slot.
            for(int j = i; j < count - 1; ++j) {
               this.rows[j] = this.rows[j + 1];
            }

            --this.rowCount;
            return;
         }
      }

   }

   public void reset() {
      this.type = 5;
      this.refCount = 0;
      this.index = -1;
      this.pivotIndex = -1;
      this.value = 0.0F;
      this.used = false;

      // Nulls the used slots so that released rows are no longer referenced; matrixB is zeroed but
      // matrixA is not.
      for(int i = 0; i < this.rowCount; ++i) {
         this.rows[i] = null;
      }

      this.rowCount = 0;
      this.pendingCount = 0;
      this.inBasis = false;
      Arrays.fill(this.matrixB, 0.0F);
   }

   public int compareTo(Object other) {
      LinearVariable variable = (LinearVariable)other;
      // Subtracting indices orders ascending; for example, indices 3 and 7 give -4.
      return this.index - variable.index;
   }

   public void setValue(LinearSystem system, float value) {
      this.value = value;
      this.used = true;
      int count = this.rowCount;
      this.pivotIndex = -1;

      for(int i = 0; i < count; ++i) {
         // Each tracked row is updated from this variable with a false flag.
         this.rows[i].updateFromVariable(system, this, false);
      }

      // The list is cleared only after the loop, so the bound taken from count stays valid while
      // rows update.
      this.rowCount = 0;
   }

   public void removeFrom(LinearSystem system, SolverRow row) {
      int count = this.rowCount;

      for(int i = 0; i < count; ++i) {
         // Each tracked row takes in the given row through updateFromRow, and then the list is
         // emptied.
         this.rows[i].updateFromRow(system, row, false);
      }

      this.rowCount = 0;
   }

   public String toString() {
      // Prints only the index, for example "-1" before one is assigned.
      return "" + this.index;
   }
}
