/*
 * Single-method contract returning the current serving cell's data as a CellData.
 */
package unnamed;

public interface CellInfoProvider {

	public CellData getCellInfo();
}
