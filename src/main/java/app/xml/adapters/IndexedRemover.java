/*
 * Removes one element by position from a list held by an XMLBeans bean, exposed as a Consumer of
 * an Integer position. The code fixed at construction picks both the bean class the target is cast
 * to and which remove method runs. A caller must therefore pair each target with the code matching
 * its class, or the first accept fails with ClassCastException. Codes 0 to 28 each map to one bean
 * type, and every other value falls to the geometry guide list. IndexedSizeSupplier uses the same
 * code table, so a remover and a supplier built with one target and code act on one list.
 */
package app.xml.adapters;

import com.microsoft.schemas.office.visio.x2012.main.impl.CellTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ConnectsTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.PagesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ShapesTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.StyleSheetsTypeImpl;
import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.Consumer;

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

public final class IndexedRemover implements Consumer {
    // Selects which bean type and element list the removal applies to.
    public final int index;
    /**
     * Kept as the common XMLBeans base type; accept recovers the concrete class by a cast, so the
     * real class of this object must agree with index.
     */
    public final XmlComplexContentImpl target;

    /**
     * Nothing here checks that target matches index; a mismatch only shows up when accept runs.
     */
    public IndexedRemover(final XmlComplexContentImpl target, final int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        // The position must be an Integer, and null fails on unboxing. No bounds check is done
        // here; the position goes straight to the bean's remove method.
        final int index = (Integer) value;
        // Each call removes one element, and later elements shift down by one. To remove several
        // positions, go from highest to lowest. For example, with positions 2 and 5, removing 2
        // first would move the old 5 to position 4.
        switch (this.index) {
            case 0:
                ((CellTypeImpl) target).removeRefBy(index);
                break;
            case 1:
                ((ConnectsTypeImpl) target).removeConnect(index);
                break;
            case 2:
                ((PagesTypeImpl) target).removePage(index);
                break;
            case 3:
                ((ShapesTypeImpl) target).removeShape(index);
                break;
            case 4:
                ((StyleSheetsTypeImpl) target).removeStyleSheet(index);
                break;
            case 5:
                ((TestCaseImpl.FilesImpl) target).removeFile(index);
                break;
            // Codes 5 and 6 cast to nested impl classes, so the target must be the inner Files or
            // Tests bean, not its enclosing document.
            case 6:
                ((TestsDocumentImpl.TestsImpl) target).removeTest(index);
                break;
            case 7:
                ((CTFormulasImpl) target).removeF(index);
                break;
            case 8:
                ((CTHandlesImpl) target).removeH(index);
                break;
            case 9:
                ((ExtensionconfigImpl) target).removeInterface(index);
                break;
            case 10:
                ((DownloadedSchemaEntryImpl) target).removeSchemaLocation(index);
                break;
            case 11:
                ((DownloadedSchemasDocumentImpl.DownloadedSchemasImpl) target).removeEntry(index);
                break;
            case 12:
                ((KeybaseImpl) target).removeField(index);
                break;
            case 13:
                ((UnionDocumentImpl.UnionImpl) target).removeSimpleType(index);
                break;
            case 14:
                ((CTCustSplitImpl) target).removeSecondPiePt(index);
                break;
            case 15:
                ((CTDLblsImpl) target).removeDLbl(index);
                break;
            // Codes 16, 20 and 21 all call removeSer but on three different chart classes, so the
            // code, not the method name, decides the cast.
            case 16:
                ((CTDoughnutChartImpl) target).removeSer(index);
                break;
            case 17:
                ((CTExtensionListImpl) target).removeExt(index);
                break;
            case 18:
                ((CTLegendImpl) target).removeLegendEntry(index);
                break;
            // Codes 19 and 24 both remove a Pt, one from numeric data and one from string data;
            // swapping them fails the cast.
            case 19:
                ((CTNumDataImpl) target).removePt(index);
                break;
            case 20:
                ((CTPie3DChartImpl) target).removeSer(index);
                break;
            case 21:
                ((CTPieChartImpl) target).removeSer(index);
                break;
            // Codes 22 and 23 both remove a DPt, from a pie series and a radar series
            // respectively.
            case 22:
                ((CTPieSerImpl) target).removeDPt(index);
                break;
            case 23:
                ((CTRadarSerImpl) target).removeDPt(index);
                break;
            case 24:
                ((CTStrDataImpl) target).removePt(index);
                break;
            case 25:
                ((CTConnectionSiteListImpl) target).removeCxn(index);
                break;
            case 26:
                ((CTDashStopListImpl) target).removeDs(index);
                break;
            case 27:
                ((CTEffectStyleListImpl) target).removeEffectStyle(index);
                break;
            case 28:
                ((CTFontCollectionImpl) target).removeFont(index);
                break;
            // Code 29 and any unmatched value, negatives included, land here. An unexpected code
            // is therefore not ignored: it throws ClassCastException unless the target really is a
            // geometry guide list.
            default:
                ((CTGeomGuideListImpl) target).removeGd(index);
                break;
        }
    }
}
