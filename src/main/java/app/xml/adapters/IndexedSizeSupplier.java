/*
 * Reports the current length of one element list on an XMLBeans bean, as a Supplier returning a
 * boxed Integer. The code fixed at construction chooses both the cast applied to the target and
 * which sizeOf method runs. It uses the same code table as IndexedRemover, so the two paired on
 * one target measure and shrink the same list. The count is read fresh on each get, so it reflects
 * removals and insertions made through the other adapters.
 */
package app.xml.adapters;

import com.microsoft.schemas.office.visio.x2012.main.impl.CellTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ConnectsTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.PagesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ShapesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.StyleSheetsTypeImpl;
import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestCaseImpl;
import org.apache.xmlbeans.impl.xb.ltgfmt.impl.TestsDocumentImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ExtensionconfigImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.KeybaseImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.UnionDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTCustSplitImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDLblsImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTDoughnutChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLegendImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTNumDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPie3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTRadarSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTStrDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTConnectionSiteListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDashStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFontCollectionImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGeomGuideListImpl;

public final class IndexedSizeSupplier implements Supplier {
    // Selects which bean type and element list is measured.
    public final int index;
    /**
     * Held as the common XMLBeans base type; get casts it by code, so its actual class must match
     * index.
     */
    public final XmlComplexContentImpl target;

    /**
     * No validation happens here; a target whose class does not fit the code throws
     * ClassCastException only on the first get.
     */
    public IndexedSizeSupplier(final XmlComplexContentImpl target, final int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object get() {
        // The int count is autoboxed to Integer and returned as Object, so callers cast it back.
        // Valid positions run from 0 to size minus one. For example, a size of 3 allows positions
        // 0, 1 and 2, and a size of 0 allows none.
        switch (this.index) {
            case 0:
                // Code 0 counts the RefBy entries of a cell bean, the same list IndexedRemover
                // code 0 removes from.
                return ((CellTypeImpl) target).sizeOfRefByArray();
            case 1:
                // Code 1 counts connects, giving the upper bound for positions read through
                // ConnectAccessor.
                return ((ConnectsTypeImpl) target).sizeOfConnectArray();
            case 2:
                return ((PagesTypeImpl) target).sizeOfPageArray();
            case 3:
                return ((ShapesTypeImpl) target).sizeOfShapeArray();
            case 4:
                return ((StyleSheetsTypeImpl) target).sizeOfStyleSheetArray();
            case 5:
                // Codes 5 and 6 expect the nested Files or Tests bean, not the enclosing test case
                // or tests document.
                return ((TestCaseImpl.FilesImpl) target).sizeOfFileArray();
            case 6:
                return ((TestsDocumentImpl.TestsImpl) target).sizeOfTestArray();
            case 7:
                return ((CTFormulasImpl) target).sizeOfFArray();
            case 8:
                return ((CTHandlesImpl) target).sizeOfHArray();
            case 9:
                return ((ExtensionconfigImpl) target).sizeOfInterfaceArray();
            case 10:
                return ((DownloadedSchemaEntryImpl) target).sizeOfSchemaLocationArray();
            case 11:
                return ((DownloadedSchemasDocumentImpl.DownloadedSchemasImpl) target).sizeOfEntryArray();
            case 12:
                return ((KeybaseImpl) target).sizeOfFieldArray();
            case 13:
                return ((UnionDocumentImpl.UnionImpl) target).sizeOfSimpleTypeArray();
            case 14:
                return ((CTCustSplitImpl) target).sizeOfSecondPiePtArray();
            case 15:
                return ((CTDLblsImpl) target).sizeOfDLblArray();
            case 16:
                // Codes 16, 20 and 21 all count ser elements but cast to different chart classes,
                // so each target needs its own code.
                return ((CTDoughnutChartImpl) target).sizeOfSerArray();
            case 17:
                return ((CTExtensionListImpl) target).sizeOfExtArray();
            case 18:
                return ((CTLegendImpl) target).sizeOfLegendEntryArray();
            case 19:
                // Codes 19 and 24 both count Pt elements, one on numeric data and one on string
                // data.
                return ((CTNumDataImpl) target).sizeOfPtArray();
            case 20:
                return ((CTPie3DChartImpl) target).sizeOfSerArray();
            case 21:
                return ((CTPieChartImpl) target).sizeOfSerArray();
            case 22:
                // Codes 22 and 23 both count DPt elements, on a pie series and a radar series
                // respectively.
                return ((CTPieSerImpl) target).sizeOfDPtArray();
            case 23:
                return ((CTRadarSerImpl) target).sizeOfDPtArray();
            case 24:
                return ((CTStrDataImpl) target).sizeOfPtArray();
            case 25:
                return ((CTConnectionSiteListImpl) target).sizeOfCxnArray();
            case 26:
                return ((CTDashStopListImpl) target).sizeOfDsArray();
            case 27:
                return ((CTEffectStyleListImpl) target).sizeOfEffectStyleArray();
            case 28:
                return ((CTFontCollectionImpl) target).sizeOfFontArray();
            // Code 29 and every value outside 0 to 28, negatives included, fall here and require a
            // geometry guide list as target.
            default:
                return ((CTGeomGuideListImpl) target).sizeOfGdArray();
        }
    }
}
