/*
 * Builds a MassSpectrumType object tree from a SAX stream of spectrum XML and hands it to the
 * owning SpectrumSaxParser when the MassSpectrum end tag arrives. startElement creates the object
 * for each container element and raises its flag. endElement attaches the finished object to the
 * parent picked by the open flags and clears the flag. characters combines those flags with the
 * name of the last opened element to send text to the matching setter. Header and scan event
 * values come from element text, while peaks, precursor data and spectrum identifiers are read
 * from attributes.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD.Spectrum.ActivationEnergiesType;
import de.obrebex.PD.Spectrum.HeaderType;
import de.obrebex.PD.Spectrum.IsotopeClusterProfilePointsType;
import de.obrebex.PD.Spectrum.MassSpectrumType;
import de.obrebex.PD.Spectrum.PeakCentroidsType;
import de.obrebex.PD.Spectrum.PeakType;
import de.obrebex.PD.Spectrum.PrecursorInfoType;
import de.obrebex.PD.Spectrum.ProfilePointsType;
import de.obrebex.PD.Spectrum.ScanEventType;
import de.obrebex.PD.Spectrum.SpectrumIdentifierType;
import de.obrebex.PD.Spectrum.SpectrumIdentifiersType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * contains Java coded SAX event handler
 *
 */

public class SpectrumHandler extends  XMLHandlerBase {
	/**
	 * Named after the runtime class, so a subclass logs under its own name; every unknown element,
	 * unknown attribute or stray text is reported here at error level and parsing carries on.
	 */
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	/**
	 * Each flag in this group is true from a container element's start tag to its end tag;
	 * endElement reads them to choose a parent, and characters reads them to route text.
	 */
	private boolean bMassSpectrum = false;
	private boolean bHeader = false;
	private boolean bScanEvent = false;
	private boolean bPrecursorInfo = false;
	private boolean bPeakCentroids = false;
	private boolean bMonoisotopicPeakCentroids = false;
	private boolean bMeasuredMonoisotopicPeakCentroids = false;
	private boolean bIsotopeClusterPeakCentroids = false;
	private boolean bProfilePoints = false;
	private boolean bIsotopeClusterProfilePoints = false;
	private boolean bPeak = false;
	private boolean bSpectrumIdentifiers = false;
	private boolean bSpectrumIdentifier = false;
	private boolean bActivationEnergies = false;
	private boolean bSpectrumHeader = false;


	// members 
	private boolean bSpectrumID = false;
	private boolean bInstrumentName = false;
	private boolean bDataType = false;
	private boolean bLowPosition = false;
	private boolean bHighPosition = false;
	private boolean bBasePeakPosition = false;
	private boolean bBasePeakIntensity = false;
	private boolean bTotalIntensity = false;
	private boolean bActivationTypes = false;
	private boolean bIonizationSource = false;
	private boolean bIsMultiplexed = false;
	private boolean bIsolationMass = false;
	private boolean bIsolationWidth = false;
	private boolean bMassAnalyzer = false;
	private boolean bMSOrder = false;
	private boolean bPolarity = false;
	private boolean bScanRate = false;
	private boolean bScanType = false;

	/**
	 * Root of the result: created on the first MassSpectrum start tag and not cleared at its end,
	 * so it stays readable after the parse and a later MassSpectrum in this handler fills the same
	 * object.
	 */
	public MassSpectrumType massSpectrum = null;
	/**
	 * Each object field from here on holds the element under construction between its start and
	 * end tags and is set back to null once endElement has handed it to its parent.
	 */
	private HeaderType header  = null;
	private ScanEventType scanEvent = null;
	private PrecursorInfoType precursorInfo = null;
	private PeakCentroidsType peakCentroids = null;
	private PeakCentroidsType monoIsotopicPeakCentroids = null;
	private PeakCentroidsType measuredMonoIsotopicPeakCentroids = null;
	private PeakCentroidsType isotopeClusterPeakCentroids = null;
	private ProfilePointsType profilePoints = null;
	private IsotopeClusterProfilePointsType isotopeClusterProfilePoints = null;
	private PeakType peak = null;
	private SpectrumIdentifiersType spectrumIdentifiers = null;
	private SpectrumIdentifierType spectrumIdentifier = null;
	private ActivationEnergiesType activationEnergies = null;
	/**
	 * Value of the open double element; null whenever no double is open.
	 */
	private Double doubleVal = null;
	private HeaderType spectrumHeader = null;
	/**
	 * Collects the text of the current element; it is cleared on every start and end tag, so only
	 * text since the last tag is ever seen.
	 */
	private final StringBuilder textBuf = new StringBuilder();


	/**
	 * The parser must be a SpectrumSaxParser, because endElement casts the base class's parser to
	 * that type to deliver the finished spectrum.
	 */
	public SpectrumHandler(SpectrumSaxParser parser) {
		super(parser);
	}

	/**
	 * Only traces; no field is reset here, so a handler reused for a second document starts with
	 * the previous massSpectrum still set.
	 */
	public void startDocument() throws SAXException {
		printTraceStr("startDocument (Spectrum)");
	}
    
	public void endDocument() throws SAXException {
		printTraceStr("endDocument (Spectrum)");
	}
    
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Elements are matched by exact qualified name; the namespace URI and local name are
		// ignored. Most objects are created only when their field is null, and their end tags null
		// them again, so each new element of that kind normally gets a fresh object.
		if (qName.equals("MassSpectrum")) {
			if (this.massSpectrum == null) {
				this.massSpectrum = new MassSpectrumType();
			}
			
			if ( atts != null) {
				setMassSpectrumAttributes( atts);
			}
			this.bMassSpectrum = true;
		} else if (qName.equals("Header")) {
			if (this.header  == null) {
				this.header  = new HeaderType();
			}
			this.bHeader = true;
		} else if (qName.equals("SpectrumHeader")) {
			// Unlike the other containers, a SpectrumHeader always gets a new object, even if an
			// earlier one is still pending.
			this.spectrumHeader = new HeaderType();
			this.bSpectrumHeader = true;
		} else if (qName.equals("ScanEvent")) {
			if (this.scanEvent == null) {
				this.scanEvent = new ScanEventType();
			}
			this.bScanEvent = true;
		} else if (qName.equals("PrecursorInfo")) {
			if (this.precursorInfo == null) {
				this.precursorInfo = new PrecursorInfoType();
			}
			// Attributes are read only after the object exists, because setPrecursorInfoAttributes
			// writes into this field rather than taking the object as an argument.
			if ( atts != null) {
				setPrecursorInfoAttributes( atts);
			}
			this.bPrecursorInfo = true;
		} else if (qName.equals("Peak")) {
			// A Peak carries its data in attributes, which are written into the new object at
			// once; text inside a Peak only reaches the base class check in characters.
			if (this.peak == null) {
				this.peak = new PeakType();
			}
			if ( atts != null) {
				setPeakAttributes( atts, this.peak);
			}
			this.bPeak = true;
		} else if (qName.equals("PeakCentroids")) {
			if (this.peakCentroids == null) {
				this.peakCentroids = new PeakCentroidsType();
			}
			this.bPeakCentroids = true;
		} else if (qName.equals("ProfilePoints")) {
			if (this.profilePoints == null) {
				this.profilePoints = new ProfilePointsType();
			}
			this.bProfilePoints = true;
		} else if (qName.equals("SpectrumIdentifiers")) {
			if (this.spectrumIdentifiers == null) {
				this.spectrumIdentifiers = new SpectrumIdentifiersType();
			}
			this.bSpectrumIdentifiers = true;
		} else if (qName.equals("SpectrumIdentifier")) {
			if (this.spectrumIdentifier == null) {
				this.spectrumIdentifier = new SpectrumIdentifierType();
			}
			// As with PrecursorInfo, the object must exist first because
			// setSpectrumIdentifierAttributes writes into the field.
			if ( atts != null) {
				setSpectrumIdentifierAttributes( atts);
			}
			this.bSpectrumIdentifier = true;
		} else if (qName.equals("ActivationEnergies")) {
			if (this.activationEnergies == null) {
				this.activationEnergies = new ActivationEnergiesType();
			}
			this.bActivationEnergies = true;
		} else if (qName.equals("double")) {
			// Starting at 0 means an empty <double/> still reaches setDouble as 0.0, because
			// blank text is never parsed.
			this.doubleVal = (double) 0;
		} else if (qName.equals("MonoisotopicPeakCentroids")) {
			if (this.monoIsotopicPeakCentroids == null) {
				this.monoIsotopicPeakCentroids = new PeakCentroidsType();
			}
			this.bMonoisotopicPeakCentroids = true;
		} else if (qName.equals("MeasuredMonoisotopicPeakCentroids")) {
			if (this.measuredMonoIsotopicPeakCentroids == null) {
				this.measuredMonoIsotopicPeakCentroids = new PeakCentroidsType();
			}
			this.bMeasuredMonoisotopicPeakCentroids = true;
		} else if (qName.equals("IsotopeClusterPeakCentroids")) {
			if (this.isotopeClusterPeakCentroids == null) {
				this.isotopeClusterPeakCentroids = new PeakCentroidsType();
			}
			this.bIsotopeClusterPeakCentroids = true;
		} else if (qName.equals("IsotopeClusterProfilePoints")) {
			if (this.isotopeClusterProfilePoints == null) {
				this.isotopeClusterProfilePoints = new IsotopeClusterProfilePointsType();
			}
			this.bIsotopeClusterProfilePoints = true;
		} else if (setHeaderRespSpectrumHeaderFields( qName, true)) {
		} else if (setScanEventFields( qName, true)) {
		} else {
			// Reached only when neither field helper knows the name; the element is still recorded
			// as lastActivated, so any text inside it falls to the error branch of characters.
			logger.error("************ UNHANDLED START ELEMENT    : " + qName);
		}
		// Clearing here drops parent text gathered before this child, such as whitespace between
		// Header and SpectrumID, so the child's setter sees only its own text.
		this.textBuf.setLength(0);
		// characters routes text only to the element named here, which ties each text chunk to the
		// innermost open element.
		super.lastActivated = qName;
	}
    
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Each end tag attaches the finished object to its parent, then nulls the field and clears
		// its flag. Parents must already exist: Header, PrecursorInfo, PeakCentroids and
		// ProfilePoints need a prior MassSpectrum start tag, since massSpectrum is created only
		// there, and a setter on a null parent throws NullPointerException.
		if (qName.equals("MassSpectrum")) {
			checkForEmptyLists();
			((SpectrumSaxParser) super.parser).setMassSpectrum( this.massSpectrum);
			// The spectrum is delivered before the flag is cleared, and massSpectrum itself is
			// kept rather than nulled.
			this.bMassSpectrum = false;
		} else if (qName.equals("Header")) {
			this.massSpectrum.setHeader( this.header );
			this.header  = null;
			this.bHeader = false;
		} else if (qName.equals("SpectrumHeader")) {
			// Requires an open PrecursorInfo; a SpectrumHeader that closes outside one finds
			// precursorInfo null.
			this.precursorInfo.setSpectrumHeader(this.spectrumHeader);;
			this.spectrumHeader = null;
			this.bSpectrumHeader = false;
		} else if (qName.equals("ScanEvent")) {
			// A ScanEvent is kept only inside a MassSpectrum. Inside a PrecursorInfo it goes to the
			// precursor, otherwise to the spectrum. Outside any MassSpectrum it is dropped.
			if (this.bMassSpectrum) {
				if (this.bPrecursorInfo) {
					this.precursorInfo.setScanEvent( this.scanEvent );
				} else {
					this.massSpectrum.setScanEvent( this.scanEvent );
				}
			}
			// scanEvent is nulled even when it was dropped, so the next ScanEvent starts with a
			// new object.
			this.scanEvent = null;
			this.bScanEvent = false;
		} else if (qName.equals("PrecursorInfo")) {
			this.massSpectrum.setPrecursorInfo( this.precursorInfo );
			this.precursorInfo = null;
			this.bPrecursorInfo = false;
		} else if (qName.equals("Peak")) {
			// A peak joins the first open list in this order, and if no list is open it is
			// discarded when the field is nulled below. Example: a Peak inside
			// MonoisotopicPeakCentroids with no PeakCentroids open is added to
			// monoIsotopicPeakCentroids.
			if (this.bPeakCentroids) {
				this.peakCentroids.getPeak().add( this.peak );
			} else if (this.bMonoisotopicPeakCentroids) {
				this.monoIsotopicPeakCentroids.getPeak().add(this.peak);
			} else if (this.bMeasuredMonoisotopicPeakCentroids) {
				this.measuredMonoIsotopicPeakCentroids.getPeak().add(this.peak);
			} else if (this.bIsotopeClusterPeakCentroids) {
				this.isotopeClusterPeakCentroids.getPeak().add(this.peak);
			}
			this.peak = null;
			this.bPeak = false;
		} else if (qName.equals("PeakCentroids")) {
			addPeakListToPeakCentroids();
			// PeakCentroids belongs to the spectrum, while the other three centroid lists belong
			// to precursorInfo.
			this.massSpectrum.setPeakCentroids( this.peakCentroids );
			this.peakCentroids = null;
			this.bPeakCentroids = false;
		} else if (qName.equals("ProfilePoints")) {
			this.massSpectrum.setProfilePoints( this.profilePoints);
			this.profilePoints = null;
			this.bProfilePoints = false;
		} else if (qName.equals("SpectrumIdentifiers")) {
			// Identifiers go to Header if it is open, otherwise to SpectrumHeader; with neither
			// open they are dropped when the field is nulled.
			if (this.bHeader) {
				this.header.setSpectrumIdentifiers( this.spectrumIdentifiers);
			} else if (this.bSpectrumHeader) {
				this.spectrumHeader.setSpectrumIdentifiers( this.spectrumIdentifiers);
			}
			this.spectrumIdentifiers = null;
			this.bSpectrumIdentifiers = false;
		} else if (qName.equals("SpectrumIdentifier")) {
			// Requires an enclosing SpectrumIdentifiers, whose object receives each identifier as
			// it closes.
			this.spectrumIdentifiers.setSpectrumIdentifier( this.spectrumIdentifier);
			this.spectrumIdentifier = null;
			this.bSpectrumIdentifier = false;
		} else if (qName.equals("ActivationEnergies")) {
			// Requires an open ScanEvent, since scanEvent is null outside one.
			this.scanEvent.setActivationEnergies( this.activationEnergies );
			this.activationEnergies = null;
			this.bActivationEnergies = false;
		} else if (qName.equals("double")) {
			// A "double" must close inside ActivationEnergies, which receives the parsed value,
			// or 0.0 if the text was blank.
			String tmpStr = this.textBuf.toString().trim();
			if (this.bActivationEnergies && !tmpStr.isEmpty()) {
				this.doubleVal = Double.valueOf(tmpStr);
			}
			this.activationEnergies.setDouble(this.doubleVal);
			this.doubleVal = null;
		} else if (qName.equals("MonoisotopicPeakCentroids")) {
			addPeakListToMonoisotopicPeakCentroids();
			// This list, the two centroid lists and IsotopeClusterProfilePoints below all need an
			// open PrecursorInfo to receive them.
			this.precursorInfo.setMonoisotopicPeakCentroids( this.monoIsotopicPeakCentroids);
			this.monoIsotopicPeakCentroids = null;
			this.bMonoisotopicPeakCentroids = false;
		} else if (qName.equals("MeasuredMonoisotopicPeakCentroids")) {
			addPeakListToMeasuredMonoisotopicPeakCentroids();
			this.precursorInfo.setMeasuredMonoisotopicPeakCentroids( this.measuredMonoIsotopicPeakCentroids);
			this.measuredMonoIsotopicPeakCentroids = null;
			this.bMeasuredMonoisotopicPeakCentroids = false;
		} else if (qName.equals("IsotopeClusterPeakCentroids")) {
			addPeakListToIsotopeClusterPeakCentroids();
			this.precursorInfo.setIsotopeClusterPeakCentroids( this.isotopeClusterPeakCentroids);
			this.isotopeClusterPeakCentroids = null;
			this.bIsotopeClusterPeakCentroids = false;
		} else if (qName.equals("IsotopeClusterProfilePoints")) {
			this.precursorInfo.setIsotopeClusterProfilePoints( this.isotopeClusterProfilePoints);
			this.isotopeClusterProfilePoints = null;
			this.bIsotopeClusterProfilePoints = false;
		} else if (setHeaderRespSpectrumHeaderFields( qName, false)) {
		} else if (setScanEventFields( qName, false)) {
		} else {
			logger.error("************ UNHANDLED END ELEMENT    : " + qName);
		}

		// Clearing lastActivated stops text after this end tag, such as whitespace before the
		// parent's next child or closing tag, from reaching this element's setter.
		super.lastActivated = "";
		this.textBuf.setLength(0);
	}
    
	/**
	 * Toggles the flag of a field shared by Header and SpectrumHeader; bFlag is true for a start
	 * tag and false for an end tag. It returns false for other names so the caller can try
	 * setScanEventFields next. Example: ("LowPosition", true) sets bLowPosition and returns true,
	 * while ("Polarity", true) changes nothing here and returns false.
	 */
	private boolean setHeaderRespSpectrumHeaderFields( String qName, boolean bFlag) {
		switch ( qName ) {
		case "SpectrumID":
			this.bSpectrumID = bFlag;
			return true;
		case "InstrumentName":
			this.bInstrumentName = bFlag;
			return true;
		case "DataType":
			this.bDataType = bFlag;
			return true;
		case "LowPosition":
			this.bLowPosition = bFlag;
			return true;
		case "HighPosition":
			this.bHighPosition = bFlag;
			return true;
		case "BasePeakPosition":
			this.bBasePeakPosition = bFlag;
			return true;
		case "BasePeakIntensity":
			this.bBasePeakIntensity = bFlag;
			return true;
		case "TotalIntensity":
			this.bTotalIntensity = bFlag;
			return true;
		}
		return false;
	}

	/**
	 * Same pattern for scan event fields; a false result here makes the caller log the element as
	 * unhandled.
	 */
	private boolean setScanEventFields( String qName, boolean bFlag) {
		switch ( qName ) {
		case "ActivationTypes":
			this.bActivationTypes = bFlag;
			return true;
		case "IonizationSource":
			this.bIonizationSource = bFlag;
			return true;
		case "IsMultiplexed":
			this.bIsMultiplexed = bFlag;
			return true;
		case "IsolationMass":
			this.bIsolationMass = bFlag;
			return true;
		case "IsolationWidth":
			this.bIsolationWidth = bFlag;
			return true;
		case "MassAnalyzer":
			this.bMassAnalyzer = bFlag;
			return true;
		case "MSOrder":
			this.bMSOrder = bFlag;
			return true;
		case "Polarity":
			this.bPolarity = bFlag;
			return true;
		case "ScanRate":
			this.bScanRate = bFlag;
			return true;
		case "ScanType":
			this.bScanType = bFlag;
			return true;
		}
		return false;
	}

	/**
	 * Each call appends its chunk and then trims everything gathered since the last tag, so
	 * whitespace between elements never reaches a setter.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		this.textBuf.append(ch, start, length);
		String tmpStr = this.textBuf.toString().trim();

		if (!tmpStr.isEmpty()) {
			// Text is routed only while lastActivated names the element whose flag is set. Text
			// that follows a closed child inside the same parent falls through to the final error
			// branch. SAX may split one text node across several calls, and each call passes all
			// text gathered so far to a setter.
			if (this.bMassSpectrum && super.lastActivated.equals("MassSpectrum")) {
				// Text directly inside a container element is passed to the base class check, with
				// a label naming the element.
				checkIfCharactersAreEmpty( tmpStr, "characters(\"MassSpectrum\"): ");
			} else if (this.bHeader && super.lastActivated.equals("Header")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"Header\"): ");
			} else if (this.bSpectrumHeader && super.lastActivated.equals("SpectrumHeader")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"SpectrumHeader\"): ");
			} else if (this.bScanEvent && super.lastActivated.equals("ScanEvent")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"ScanEvent\"): ");
			} else if (this.bPrecursorInfo && super.lastActivated.equals("PrecursorInfo")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"PrecursorInfo\"): ");
			} else if (this.bPeak && super.lastActivated.equals("Peak")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"Peak\"): ");
			} else if (this.bPeakCentroids && super.lastActivated.equals("PeakCentroids")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"PeakCentroids\"): ");
			} else if (this.bProfilePoints && super.lastActivated.equals("ProfilePoints")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"ProfilePoints\"): ");
			} else if (this.bSpectrumIdentifiers && super.lastActivated.equals("SpectrumIdentifiers")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"SpectrumIdentifiers\"): ");
			} else if (this.bSpectrumIdentifier && super.lastActivated.equals("SpectrumIdentifier")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"SpectrumIdentifier\"): ");
			} else if (this.bActivationEnergies && super.lastActivated.equals("ActivationEnergies")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"ActivationEnergies\"): ");
			} else if (this.bActivationEnergies && super.lastActivated.equals("double")) {
				// Only a "double" inside an open ActivationEnergies is parsed, at its end tag once
				// all text has arrived. Double.valueOf throws NumberFormatException on text such as
				// "n/a", and that aborts the parse.
			} else if (this.bMonoisotopicPeakCentroids && super.lastActivated.equals("MonoisotopicPeakCentroids")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"MonoisotopicPeakCentroids\"): ");
			} else if (this.bMeasuredMonoisotopicPeakCentroids && super.lastActivated.equals("MeasuredMonoisotopicPeakCentroids")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"MeasuredMonoisotopicPeakCentroids\"): ");
			} else if (this.bIsotopeClusterPeakCentroids && super.lastActivated.equals("IsotopeClusterPeakCentroids")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"IsotopeClusterPeakCentroids\"): ");
			} else if (this.bIsotopeClusterProfilePoints && super.lastActivated.equals("IsotopeClusterProfilePoints")) {
				checkIfCharactersAreEmpty( tmpStr, "characters(\"IsotopeClusterProfilePoints\"): ");
			} else if (this.bSpectrumID && super.lastActivated.equals("SpectrumID")) {
				// Header fields go to header when a Header is open and to spectrumHeader
				// otherwise; with both open, header wins, and with neither open the text is
				// dropped silently. Example: chunks "12" and "3.5" call setSpectrumID with "12"
				// and then "123.5", and the last call leaves the full value.
				if (this.bHeader) {
					this.header.setSpectrumID( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setSpectrumID( tmpStr);
				}
			} else if (this.bInstrumentName && super.lastActivated.equals("InstrumentName")) {
				if (this.bHeader) {
					this.header.setInstrumentName( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setInstrumentName( tmpStr);
				}
			} else if (this.bDataType && super.lastActivated.equals("DataType")) {
				if (this.bHeader) {
					this.header.setDataType( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setDataType( tmpStr);
				}
			} else if (this.bLowPosition && super.lastActivated.equals("LowPosition")) {
				if (this.bHeader) {
					this.header.setLowPosition( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setLowPosition( tmpStr);
				}
			} else if (this.bHighPosition && super.lastActivated.equals("HighPosition")) {
				if (this.bHeader) {
					this.header.setHighPosition( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setHighPosition( tmpStr);
				}
			} else if (this.bBasePeakPosition && super.lastActivated.equals("BasePeakPosition")) {
				if (this.bHeader) {
					this.header.setBasePeakPosition( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setBasePeakPosition( tmpStr);
				}
			} else if (this.bBasePeakIntensity && super.lastActivated.equals("BasePeakIntensity")) {
				if (this.bHeader) {
					this.header.setBasePeakIntensity( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setBasePeakIntensity( tmpStr);
				}
			} else if (this.bTotalIntensity && super.lastActivated.equals("TotalIntensity")) {
				if (this.bHeader) {
					this.header.setTotalIntensity( tmpStr);
				} else if (this.bSpectrumHeader) {
					this.spectrumHeader.setTotalIntensity( tmpStr);
				}
			} else if (this.bActivationTypes && super.lastActivated.equals("ActivationTypes")) {
				// Scan event fields are stored only while a ScanEvent is open; elsewhere their
				// text is dropped without a log entry.
				if (this.bScanEvent) {
					this.scanEvent.setActivationTypes( tmpStr);
				}
			} else if (this.bIonizationSource && super.lastActivated.equals("IonizationSource")) {
				if (this.bScanEvent) {
					this.scanEvent.setIonizationSource( tmpStr);
				}
			} else if (this.bIsMultiplexed && super.lastActivated.equals("IsMultiplexed")) {
				if (this.bScanEvent) {
					this.scanEvent.setIsMultiplexed( tmpStr);
				}
			} else if (this.bIsolationMass && super.lastActivated.equals("IsolationMass")) {
				if (this.bScanEvent) {
					this.scanEvent.setIsolationMass( tmpStr);
				}
			} else if (this.bIsolationWidth && super.lastActivated.equals("IsolationWidth")) {
				if (this.bScanEvent) {
					this.scanEvent.setIsolationWidth( tmpStr);
				}
			} else if (this.bMassAnalyzer && super.lastActivated.equals("MassAnalyzer")) {
				if (this.bScanEvent) {
					this.scanEvent.setMassAnalyzer( tmpStr);
				}
			} else if (this.bMSOrder && super.lastActivated.equals("MSOrder")) {
				if (this.bScanEvent) {
					this.scanEvent.setMSOrder( tmpStr);
				}
			} else if (this.bPolarity && super.lastActivated.equals("Polarity")) {
				if (this.bScanEvent) {
					this.scanEvent.setPolarity( tmpStr);
				}
			} else if (this.bScanRate && super.lastActivated.equals("ScanRate")) {
				if (this.bScanEvent) {
					this.scanEvent.setScanRate( tmpStr);
				}
			} else if (this.bScanType && super.lastActivated.equals("ScanType")) {
				if (this.bScanEvent) {
					this.scanEvent.setScanType( tmpStr);
				}
			} else if (tmpStr.length() > 0) {
				// length is the size of this chunk only, while tmpStr is all trimmed text since
				// the last tag, so the two numbers can differ.
				logger.error("############ start characters(" + length + "): " + tmpStr);
			}
		}
	}

	protected final void checkForEmptyLists() {

	}

	private void addPeakListToPeakCentroids() {
	}

	private void addPeakListToMonoisotopicPeakCentroids() {
	}

	private void addPeakListToMeasuredMonoisotopicPeakCentroids() {
	}

	private void addPeakListToIsotopeClusterPeakCentroids() {
	}

	/**
	 * Only xsi:schemaLocation is accepted, and it is ignored; any other attribute is logged and
	 * not stored, and parsing continues.
	 */
	private void setMassSpectrumAttributes( Attributes atts) {
		for (int i=0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName( i);

			switch ( tmpStr ) {
			case "xsi:schemaLocation":
				break;
			default:
				logger.error("++++++++++++ Unknown attribute in MassSpectrum: " + tmpStr);
			}
		}
	}


	/**
	 * Values are stored as raw strings, so a malformed number is not detected here. Matching is by
	 * qualified name, so a prefixed attribute such as p:X is logged as unknown.
	 */
	private void setPeakAttributes( Attributes atts, PeakType peak) {
		for (int i=0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName( i);

			switch ( tmpStr ) {
			case "R":
				peak.setR( atts.getValue(i));
				break;
			case "SN":
				peak.setSN( atts.getValue(i));
				break;
			case "X":
				peak.setX( atts.getValue(i));
				break;
			case "Y":
				peak.setY( atts.getValue(i));
				break;
			case "Z":
				peak.setZ( atts.getValue(i));
				break;
			default:
				logger.error("++++++++++++ Unknown attribute in Peak: " + tmpStr);
			}
		}
	}

	/**
	 * Numeric attributes are converted at once with Integer.valueOf or Float.valueOf, which throw
	 * NumberFormatException on bad text and abort the parse. Example: Charge="2" stores 2, but
	 * Charge="2.0" throws, because Integer.valueOf accepts no decimal point. PrecursorMassOrigin
	 * is the only value kept as a string.
	 */
	private void setPrecursorInfoAttributes( Attributes atts) {
		for (int i=0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName( i);

			switch ( tmpStr ) {
			case "SpectrumNumber":
				this.precursorInfo.setSpectrumNumber( Integer.valueOf(atts.getValue(i)));
				break;
			case "Charge":
				this.precursorInfo.setCharge( Integer.valueOf(atts.getValue(i)));
				break;
			case "Intensity":
				this.precursorInfo.setIntensity( Float.valueOf(atts.getValue(i)));
				break;
			case "PercentIsolationInterference":
				this.precursorInfo.setPercentIsolationInterference( Float.valueOf(atts.getValue(i)));
				break;
			case "IonInjectTime":
				this.precursorInfo.setIonInjectTime( Integer.valueOf(atts.getValue(i)));
				break;
			case "SignalToNoise":
				this.precursorInfo.setSignalToNoise( Float.valueOf(atts.getValue(i)));
				break;
			case "SinglyChargedMass":
				this.precursorInfo.setSinglyChargedMass( Float.valueOf(atts.getValue(i)));
				break;
			case "PrecursorMassOrigin":
				this.precursorInfo.setPrecursorMassOrigin( atts.getValue(i));
				break;
			case "Resolution":
				this.precursorInfo.setResolution(Integer.valueOf( atts.getValue(i)));
				break;
			case "InstrumentDeterminedCharge":
				this.precursorInfo.setInstrumentDeterminedCharge( Integer.valueOf(atts.getValue(i)));
				break;
			case "InstrumentDeterminedMonoisotopicMass":
				this.precursorInfo.setInstrumentDeterminedMonoisotopicMass( Float.valueOf(atts.getValue(i)));
				break;
			default:
				logger.error("++++++++++++ Unknown attribute in PrecursorInfo: " + tmpStr);
			}
		}
	}

	/**
	 * All four attributes are kept as strings, so values such as RetentionTime are not parsed or
	 * checked here; unknown names are logged and skipped.
	 */
	private void setSpectrumIdentifierAttributes( Attributes atts) {
		for (int i=0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName( i);

			switch ( tmpStr ) {
			case "FileID":
				this.spectrumIdentifier.setFileID( atts.getValue(i));
				break;
			case "MasterScanNumber":
				this.spectrumIdentifier.setMasterScanNumber( atts.getValue(i));
				break;
			case "RetentionTime":
				this.spectrumIdentifier.setRetentionTime( atts.getValue(i));
				break;
			case "ScanNumber":
				this.spectrumIdentifier.setScanNumber( atts.getValue(i));
				break;
			default:
				logger.error("++++++++++++ Unknown attribute in SpectrumIdentifier: " + tmpStr);
			}
		}
	}
}
