/*
 * Lets the user mirror, rotate, scale or translate the drawn graph through one GraphTransformer
 * kept for the object's lifetime. createOptions seeds every option from the transformer's current
 * values and from bestFitApplied, so after a run the options show what was last applied. An enum
 * picks the operation, and a DependencyRegistry ties each parameter group to one operation value.
 * doLayout copies all option values into the transformer, may replace the rotation angle with a
 * best-fit angle computed from the delegate's size, and then launches the transformer.
 */
package app.balloon;

import app.editor.DependencyRegistry;
import app.editor.OptionGroup;
import app.editor.OptionStorage;
import app.layout.transform.GraphTransformer;

import java.awt.Dimension;

/**
 * With this class the size, position and rotation of the depicted graph can be changed.
 * <p>
 * See also {@link GraphTransformer}.
 */
public class TransformAlgorithm extends AbstractAlgorithm {
	
	/**
	 * Remembers whether the last run used best-fit rotation; createOptions uses it as the default
	 * of the best-fit option.
	 */
	private boolean bestFitApplied;
	
	private static final String TRANSLATE_X_KEY = "TRANSLATE_X";
	private static final String TRANSLATE_Y_KEY = "TRANSLATE_Y";
	private static final String SCALE_FACTOR_KEY = "SCALE_FACTOR";
	private static final String ACT_ON_SELECTION_KEY = "ACT_ON_SELECTION_ONLY";
	private static final String SCALE_NODE_SIZE_KEY = "SCALE_NODE_SIZE";
	private static final String BEST_FIT_ROTATION_KEY = "APPLY_BEST_FIT_ROTATION";
	private static final String ROTATION_ANGLE_KEY = "ROTATION_ANGLE";
	private static final String OPERATION_KEY = "OPERATION";
	private static final String GRAPH_TRANSFORMER_KEY = "GRAPH_TRANSFORMER";
	private static final String TRANSLATE_KEY = "TRANSLATE";
	private static final String SCALE_KEY = "SCALE";
	private static final String ROTATE_KEY = "ROTATE";
	private static final String MIRROR_Y_KEY = "MIRROR_ON_Y-AXIS";
	private static final String MIRROR_X_KEY = "MIRROR_ON_X-AXIS";
	
	/**
	 * doLayout passes the chosen entry's position in this array to setOperation, so the order
	 * decides which index the transformer receives; for example, ROTATE gives 2.
	 */
	private static String[] operationNames;
	static {
		operationNames = new String[] {MIRROR_X_KEY, MIRROR_Y_KEY, ROTATE_KEY, SCALE_KEY, TRANSLATE_KEY};
	}
	
	private GraphTransformer transformer;
	
	/**
	 * Creates a new instance of this class.
	 */
	public TransformAlgorithm() {
		super(GRAPH_TRANSFORMER_KEY);
		this.bestFitApplied = false;
		this.transformer = new GraphTransformer();
	}

	@Override
	public OptionStorage createOptions() {
		OptionStorage options = new OptionStorage(getName());
		options.addEnum(OPERATION_KEY, operationNames, this.transformer.getOperation());
		DependencyRegistry registry = new DependencyRegistry(options);
		
		// register options
		options.addBool(ACT_ON_SELECTION_KEY, false);
		
		// group - rotate
		OptionGroup rotate = new OptionGroup();
		registry.enableOnValue(OPERATION_KEY, ROTATE_KEY, rotate);
		rotate.setAttribute("OptionGroup.title", ROTATE_KEY);
		rotate.addItem(options.addInt(ROTATION_ANGLE_KEY, 
				(int) this.transformer.getRotationAngle(), -360, 360));
		rotate.addItem(options.addBool(BEST_FIT_ROTATION_KEY, this.bestFitApplied));
		
		// group - scale
		OptionGroup scale = new OptionGroup();
		registry.enableOnValue(OPERATION_KEY, SCALE_KEY, scale);
		scale.setAttribute("OptionGroup.title", SCALE_KEY);
		scale.addItem(options.addDouble(SCALE_FACTOR_KEY, this.transformer.getScaleFactor(), 0.1, 10));
		scale.addItem(options.addBool(SCALE_NODE_SIZE_KEY, this.transformer.isScaleNodeSize()));
		
		// group - translate
		OptionGroup translate = new OptionGroup();
		registry.enableOnValue(OPERATION_KEY, TRANSLATE_KEY, translate);
		translate.setAttribute("OptionGroup.title", TRANSLATE_KEY);
		translate.addItem(options.addDouble(TRANSLATE_X_KEY, this.transformer.getTranslateX()));
		translate.addItem(options.addDouble(TRANSLATE_Y_KEY, this.transformer.getTranslateY()));
		
		// return
		return options;
	}

	@Override
	public void doLayout() {
		// load options
		OptionStorage options = this.getLoader();
		
		// set option values
		this.transformer.setOperation(options.getEnumIndex(OPERATION_KEY));
		// Every parameter is copied on each run, including those of groups not enabled for the
		// chosen operation.
		this.transformer.setRotationAngle(options.getInt(ROTATION_ANGLE_KEY));
		this.transformer.setScaleFactor(options.getDouble(SCALE_FACTOR_KEY));
		this.transformer.setScaleNodeSize(options.getBool(SCALE_NODE_SIZE_KEY));
		this.transformer.setTranslateX(options.getDouble(TRANSLATE_X_KEY));
		this.transformer.setTranslateY(options.getDouble(TRANSLATE_Y_KEY));
		this.transformer.setSelectionOnly(options.getBool(ACT_ON_SELECTION_KEY));
		
		// set best-fit rotation if requested
		if (options.getBool(BEST_FIT_ROTATION_KEY) && options.getString(OPERATION_KEY).equals(ROTATE_KEY) && this.getDelegate() != null) {
			this.bestFitApplied = true;
			
			Dimension size = this.getDelegate().getSize();
			
			// compute rotation angle
			this.transformer.setRotationAngle(GraphTransformer.findBestFitRotationAngle(this.getContext(), size.width, size.height));
			
			// do not keep the best-fit flag in inline mode
			if (Module.runInline)
				this.bestFitApplied = false;
		}	else {
			// Clearing the flag makes the best-fit option default to unchecked in later
			// createOptions calls.
			this.bestFitApplied = false;
		}

		// apply options
		this.launchLayouter(this.transformer);
	}
	
}
