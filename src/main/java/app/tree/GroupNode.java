/*
 * Sizes and draws a group node that encloses the nodes nested in its own board. While the group is
 * expanded and auto-resizing, its frame is refitted from the union of the nested nodes' bounds:
 * computeInnerBounds grows that union by the label insets, and computeOuterBounds grows it again
 * by the group insets. A layoutDirty flag ties the parts together. Setters and label changes set
 * it, and the position, size and hit-test overrides run updateBounds before delegating, so callers
 * read a fitted frame. Collapsing switches to a stored group size and the closed icon, and
 * painting can tint the fill by nesting depth and draw a scaled preview of the nested graph.
 * writeState and readState store the group fields after a version byte.
 */
package app.tree;

import app.table.BitLattice;
import app.table.Graph;
import app.table.ImagePainter;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodeBase;
import app.table.RenderHints;
import app.table.SizeConstrained;

import app.geometry.Size2D;
import app.geometry.Insets2D;
import app.graph.Board;
import app.graph.NodeList;
import a.io.StreamFormatException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class GroupNode extends NodeBase implements Layoutable, GroupState,
    SizeConstrained
{
    /**
     * Shared default icons, assigned once by the static initializer. writeState compares against
     * them by identity, so a node that still uses a default writes a flag instead of the icon
     * object.
     */
    public static final Icon defaultClosedIcon;
    public static final Icon defaultOpenIcon;
    /**
     * Set when the frame may no longer fit the content. Most accessors and hit tests check it and
     * call updateBounds first. Only a completed updateBounds pass clears it.
     */
    private boolean layoutDirty;
    private Icon closedIcon;
    private Icon openIcon;
    /**
     * When true, the frame uses groupWidth and groupHeight instead of the content bounds, and
     * updateBounds leaves the frame alone unless sizeToContent is set.
     */
    private boolean collapsed = false;
    /**
     * Collapsed size. setCollapsed copies the current frame size into these fields on expand and
     * applies them on the next collapse.
     */
    private double groupWidth = 100.0;
    private double groupHeight = 80.0;
    /**
     * Gates all refitting: updateBounds returns at once while this is false.
     */
    private boolean autoResize = true;
    /**
     * When set, updateBounds also runs for collapsed or empty groups and never shrinks the frame
     * below the label size.
     */
    private boolean sizeToContent = false;
    /**
     * The four label insets pad the content inside the frame. As paintIcon and the inset getters
     * use them, labelTopInset pads the top, labelRightInset the bottom, labelBottomInset the left
     * and labelLeftInset the right.
     */
    private double labelTopInset = 15.0;
    private double labelRightInset = 15.0;
    private double labelBottomInset = 15.0;
    private double labelLeftInset = 15.0;
    /**
     * Extra padding added outside the label insets. As computeOuterBounds uses them, groupTopInset
     * pads the top, groupRightInset the bottom, groupBottomInset the left and groupLeftInset the
     * right.
     */
    private double groupTopInset = 0.0;
    private double groupRightInset = 0.0;
    private double groupBottomInset = 0.0;
    private double groupLeftInset = 0.0;
    /**
     * Separate label that carries the open or closed icon. getLabelModel creates it on first use,
     * so code that reads this field directly must allow for null.
     */
    private LabelModel labelModel;
    /**
     * Enables the nested-graph preview that paintNode draws while the group is collapsed.
     */
    private boolean showIcon = false;
    /**
     * Enables the depth-based darkening of the fill in paintNode.
     */
    private boolean tintEnabled = true;
    
    /**
     * Holds GroupNode.class once the static initializer has run; the icon resources are looked up
     * relative to it.
     */
    static Class interfaceClass;
    
    /**
     * Only this constructor applies initDefaults, so a node built from another realizer keeps that
     * realizer's title label styling.
     */
    public GroupNode()
    {
        initDefaults();
    }

    /**
     *  Construct a group node with properties copied or replicated from supplied Node
     */
    public GroupNode(NodeRealizer from)
    {
        super(from);
        
        // Group fields come from the source when it carries group state; otherwise only the icons
        // are set and all other group fields keep their declared defaults.
        if (from instanceof GroupState)
            copyFrom((GroupState)from);
        else {
            closedIcon = defaultClosedIcon;
            openIcon = defaultOpenIcon;
        }
    }

    /**
     * Copies group settings from another group state. Base node properties are left to the
     * NodeRealizer constructor.
     */
    private void copyFrom(GroupState from)
    {
        if (from instanceof GroupNode) {
            GroupNode node = (GroupNode)from;
            this.autoResize = node.autoResize;
            this.groupWidth = node.groupWidth;
            this.groupHeight = node.groupHeight;
            this.closedIcon = node.closedIcon;
            this.openIcon = node.openIcon;
            this.collapsed = node.collapsed;
            // This copies only the reference; the block after the if/else replaces it with a
            // clone.
            this.labelModel = node.labelModel;
            this.labelTopInset = node.labelTopInset;
            this.labelRightInset = node.labelRightInset;
            this.labelBottomInset = node.labelBottomInset;
            this.labelLeftInset = node.labelLeftInset;
            this.groupTopInset = node.groupTopInset;
            this.groupRightInset = node.groupRightInset;
            this.groupBottomInset = node.groupBottomInset;
            this.groupLeftInset = node.groupLeftInset;
            this.showIcon = node.showIcon;
            this.tintEnabled = node.tintEnabled;
            this.sizeToContent = node.sizeToContent;
        }
        else {
            // A GroupState that is not a GroupNode supplies only the collapsed flag and both inset
            // sets; sizes and the label model keep their current values, the icons are the defaults.
            collapsed = from.isCollapsed();
            closedIcon = defaultClosedIcon;
            openIcon = defaultOpenIcon;
            
            // Each side goes into the field that plays that role in layout (bottom into
            // labelRightInset, left into labelBottomInset, right into labelLeftInset), matching
            // setLabelInsets.
            Insets2D labelInsets = from.getLabelInsets();
            labelTopInset = labelInsets.top;
            labelRightInset = labelInsets.bottom;
            labelBottomInset = labelInsets.left;
            labelLeftInset = labelInsets.right;

            Insets2D groupInsets = from.getGroupInsets();
            groupTopInset = groupInsets.top;
            groupRightInset = groupInsets.bottom;
            groupBottomInset = groupInsets.left;
            groupLeftInset = groupInsets.right;
        }

        // Runs after either branch, so a copied or existing icon label becomes this node's own
        // clone attached to this node, and the two nodes never share one label.
        if (labelModel != null) {
            labelModel = (LabelModel)labelModel.clone();
            labelModel.attachTo(this);
        }
    }

    /**
     * Styles the title label. Position 102 with kind 1 is a combination for which getInsets adds
     * the title's height to the top inset.
     */
    private void initDefaults()
    {
        LabelModel label = getLabel();
        label.setPosition((byte)102);
        label.setFontSize(16);
        label.setTextColor(Color.darkGray);
        label.setBackgroundColor(Color.white);
        label.setModel((byte)2);
        label.setKind((byte)1);
        label.setBorderDistance(0.0);

        closedIcon = defaultClosedIcon;
        openIcon = defaultOpenIcon;
    }
    
    /**
     * Create a copy of this node, applying properties of the specified target layout node.
     */
    public NodeRealizer createCopy(NodeRealizer model)
    {
        // The NodeRealizer constructor copies base properties from model, and group fields too
        // when model is itself a GroupState.
        GroupNode copy = new GroupNode(model);
        
        // When model carries no group state, the group fields come from this node instead, so a
        // group keeps its collapse state, insets and icons when it takes on another realizer's
        // look.
        if (!(model instanceof GroupState))
            copy.copyFrom(this);
        
        return copy;
    }

    /**
     * Returns the label insets, each widened by the title label's extent on the side where it
     * sits, as long as the title is visible. computeInnerBounds and getMinimumSize both build on
     * this result.
     */
    public Insets2D getInsets()
    {
        double topDelta = 0f;
        double rightDelta = 0f;
        double bottomDelta = 0f;
        double leftDelta = 0f;
        
        if (getLabelCount() > 0) {
            LabelModel label = getLabel();
            if (label.isVisible()) {
                switch (label.getPosition()) {
                    // Positions 101, 119 and 120 add the title height to the bottom slot and 102,
                    // 117 and 118 to the top; kinds 2 and 3 add nothing. For example,
                    // labelTopInset 15 with a 20-high title at 102 and kind 1 gives a top inset of
                    // 35.
                    case 101:
                    case 119:
                    case 120:
                        if (label.getKind() != 2 &&
                                    label.getKind() != 3)
                            rightDelta = label.getHeight();
                        break;
                        
                    case 102:
                    case 117:
                    case 118:
                        if (label.getKind() != 2 &&
                                    label.getKind() != 3)
                            topDelta = label.getHeight();
                        break;
                        
                    // Positions 115 and 116 add the title width to the left or right slot; kinds 1
                    // and 3 add nothing for these positions.
                    case 115:
                        if (label.getKind() != 1 &&
                                    label.getKind() != 3)
                            bottomDelta = label.getWidth();
                        break;
                        
                    case 116:
                        if (label.getKind() != 1 &&
                                    label.getKind() != 3)
                            leftDelta = label.getWidth();
                        break;
                }
            }
        }

        // Arguments are passed in the same top, left, bottom, right order used by the Insets
        // conversions in this class, so each field lands in the side it pads.
        return new Insets2D(labelTopInset + topDelta, labelBottomInset + bottomDelta,
                labelRightInset + rightDelta, labelLeftInset + leftDelta);
    }

    /**
     * Converts the AWT insets and stores them as group insets, not label insets.
     */
    public void setGroupInsets(Insets i)
    {
        setInsets(new Insets2D(i.top, i.left, i.bottom, i.right));
    }

    /**
     * Despite its name, this sets the group insets and then refits through applyGroupInsets.
     */
    public void setInsets(Insets2D i)
    {
        applyGroupInsets(i);
    }

    /**
     * True only while the group both auto-resizes and is expanded, the state in which updateBounds
     * fits the frame to the content.
     */
    public boolean isActive()
    {
        return autoResize && !collapsed;
    }

    /**
     * Turns auto-resizing on or off. Switching it on first records the current frame's overhang as
     * group insets, so the refit that follows keeps the frame where the user left it.
     */
    public void setExpanded(boolean b)
    {
        if (!autoResize && b) {
            // A collapsed or empty group has no content bounds to measure against, so its group
            // insets are left unchanged.
            if (!collapsed && !isClipped()) {
                // compute how far the current bounds extend beyond the auto-sized bounds
                Rectangle2D undersize = computeInnerBounds();
                double rightX = undersize.getX() + undersize.getWidth();
                double bottomY = undersize.getY() + undersize.getHeight();
                // Example: inner bounds (85,15,230,150) and frame (70,10,260,170). The right
                // overhang is 330-315=15 into groupLeftInset, the top gap 15-10=5, the bottom
                // overhang 180-165=15, and the left gap 85-70=15 into groupBottomInset.
                // computeOuterBounds then rebuilds (70,10,260,170).
                groupLeftInset = (nodeX + nodeWidth) > rightX ? (nodeX + nodeWidth) - rightX : 0.0;
                groupTopInset = nodeY < undersize.getY() ? undersize.getY() - nodeY : 0.0;
                groupRightInset = (nodeY + nodeHeight) > bottomY ? (nodeY + nodeHeight) -
                        bottomY : 0.0;
                groupBottomInset = (nodeX) < undersize.getX() ? undersize.getX() - (nodeX) : 0.0;
            }
            
            // The flag has to be true before updateBounds runs, because updateBounds returns early
            // while autoResize is false.
            this.autoResize = b;
            updateBounds();
        }
        else {
            // Turning auto-resize off, or setting it when it is already on, changes only the flag
            // and leaves the frame as it is.
            this.autoResize = b;
        }
    }

    /**
     * Returns content plus label insets, without the group insets; this can differ from the node's
     * frame.
     */
    public Rectangle2D getBounds()
    {
        return computeInnerBounds();
    }

    /**
     * Refits at once, whether or not layoutDirty is set.
     */
    public void refreshLayout()
    {
        updateBounds();
    }

    public void setLabelInsets(Insets i)
    {
        setLabelInsets(new Insets2D(i.top, i.left, i.bottom, i.right));
    }

    /**
     * Stores the sides by layout role, as in copyFrom, and refits right away.
     */
    public void setLabelInsets(Insets2D insets)
    {
        labelRightInset = insets.bottom;
        labelTopInset = insets.top;
        labelBottomInset = insets.left;
        labelLeftInset = insets.right;
        updateBounds();
    }

    public Insets2D getLabelInsets()
    {
        // Passes the fields back in the constructor order used by the conversions, so a set
        // followed by a get returns the same side values.
        return new Insets2D(labelTopInset, labelBottomInset, labelRightInset, labelLeftInset);
    }

    public void applyGroupInsets(Insets i)
    {
        applyGroupInsets(new Insets2D(i.top, i.left, i.bottom, i.right));
    }

    /**
     * Same side mapping as the label insets. The refit here makes new padding show immediately
     * when auto-resizing is on.
     */
    public void applyGroupInsets(Insets2D insets)
    {
        groupTopInset = insets.top;
        groupRightInset = insets.bottom;
        groupLeftInset = insets.right;
        groupBottomInset = insets.left;
        updateBounds();
    }

    public Insets2D getGroupInsets()
    {
        return new Insets2D(groupTopInset, groupBottomInset, groupRightInset, groupLeftInset);
    }

    /**
     *  Gets icon for closed group.
     *  See GroupNode.defaultClosedIcon.
     */
    public Icon getClosedIcon()
    {
        return closedIcon;
    }

    /**
     *  Sets icon for closed group.
     *  See GroupNode.defaultClosedIcon.
     */
    public void setClosedIcon(Icon closedIcon)
    {
        this.closedIcon = closedIcon;
        // The icon label shows only the icon for the current state, so a new closed icon is
        // applied now only if the group is collapsed. Otherwise setCollapsed picks it up later.
        if (collapsed) {
            getLabelModel().setIcon(this.closedIcon);
        }
    }

    /**
     *  Gets icon for open group.
     *  See GroupNode.defaultOpenIcon.
     */
    public Icon getOpenIcon()
    {
        return openIcon;
    }

    /**
     *  Sets icon for open group.
     *  See GroupNode.defaultOpenIcon.
     */
    public void setOpenIcon(Icon openIcon)
    {
        this.openIcon = openIcon;
        // Applied now only while expanded; a collapsed group keeps showing the closed icon.
        if (!collapsed) {
            getLabelModel().setIcon(this.openIcon);
        }
    }

    /**
     *  Returns the width used while the group node is collapsed.
     */
    public double getGroupWidth()
    {
        return groupWidth;
    }

    /**
     *  Sets the width used while the group node is collapsed.
     */
    public void setGroupWidth(double groupWidth)
    {
        // Does not resize the frame; the value takes effect the next time setCollapsed collapses
        // the group.
        this.groupWidth = groupWidth;
    }

    /**
     *  Returns the height used while the group node is collapsed.
     */
    public double getGroupHeight()
    {
        return groupHeight;
    }

    /**
     *  Sets the height used while the group node is collapsed.
     */
    public void setGroupHeight(double groupHeight)
    {
        this.groupHeight = groupHeight;
    }

    /**
     * Switches between the collapsed size and the content-fitted frame. The icon label is updated
     * on every call, but the frame changes only when the state actually flips.
     */
    public void setCollapsed(boolean collapse)
    {
        // Runs before the change check, so calling setCollapsed with the current state still
        // re-applies the matching icon, for example after an icon was replaced.
        getLabelModel().setIcon(collapse ? closedIcon : openIcon);
        
        if (collapsed != collapse) {
            collapsed = collapse;
            
            if (collapsed) {
                // Raises the stored collapsed size to the constraint's minimum before it is
                // applied. For example, a stored 100×80 with a 120×60 minimum becomes 120×80.
                SizeConstrained sizeConstraint = getSizeConstraint();
                if (sizeConstraint != null) {
                    double minWidth = sizeConstraint.getMinimumSize().getWidth();
                    double minHeight = sizeConstraint.getMinimumSize().getHeight();
                    
                    if (groupWidth < minWidth)
                        groupWidth = minWidth;
                    if (groupHeight < minHeight)
                        groupHeight = minHeight;
                }
                
                // Keeps the top-left corner and applies the collapsed size. updateBounds would
                // skip this case, so the frame is set directly.
                super.setFrame(nodeX, nodeY, groupWidth, groupHeight);
            }
            else {
                // Saves the collapsed frame size so that a later collapse restores it, including
                // any resizing done while collapsed.
                groupWidth = nodeWidth;
                groupHeight = nodeHeight;
                
                // Marks the layout dirty and refits right away, so the expanded frame wraps the
                // content again.
                markLayoutDirty();
                updateBounds();
            }
        }
    }

    public boolean isCollapsed()
    {
        return collapsed;
    }

    public void setShowIcon(boolean showIcon)
    {
        this.showIcon = showIcon;
    }

    public boolean isShowIcon()
    {
        return showIcon;
    }

    public boolean isAutoResize()
    {
        return autoResize;
    }

    /**
     * Refits before painting so the base paint uses the current frame. The second label pass runs
     * in selection mode, which draws the title only under the full paint mode.
     */
    public void paint(Graphics2D g)
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        super.paint(g);
        
        paintLabel(g, true);
    }

    /**
     * Paints the background, the optional collapsed preview and the title. With no graph view (the
     * node is not on a board) only the background is drawn.
     */
    protected void paintNode(Graphics2D g)
    {
        if (isLayoutDirty()) {
            updateBounds();
        }
        
        GraphView ctx = getGraphContext();
        
        if (ctx != null) {
            Color c = getFillColor();
            
            if (c != null && tintEnabled) {
                // slightly darken node fill based on nesting depth
                Color tint = c;
                // Nesting depth of this node's board; each level darkens the fill by 20 per
                // channel.
                int d = ctx.depthOf(getBoard());
                
                if (d > 0) {
                    // Example: fill (200,150,30) at depth 2 subtracts 40 from each channel, giving
                    // (160,110,0) because blue is clamped at 0. Alpha is kept.
                    tint = new Color(Math.max(c.getRed() - 20 * d, 0), Math.max(c.getGreen() - 20 * d, 0),
                            Math.max(c.getBlue() - 20 * d, 0), c.getAlpha());
                }
                
                // The tint is set only for the base paint and the original color is restored at
                // once, so getFillColor and saved state never see the darkened value.
                setFillColor(tint);
                paintBase(g);
                setFillColor(c);
            }
            else {
                paintBase(g);
            }
            
            if (isCollapsed() && isShowIcon()) {
                paintIcon(g);
            }
            
            paintLabel(g, false);
        }
        else {
            paintBase(g);
        }
    }

    protected void paintLabel(Graphics2D g, boolean selection)
    {
        if (shouldPaintLabel(g, selection))
            getLabelModel().paint(g);
    }
    
    /**
     *  Identify whether to paint the label in the current paint mode.
     */
    private static boolean shouldPaintLabel(Graphics2D g, boolean selection)
    {
        // With no paint-mode hint, the selection pass draws nothing and the normal pass draws the
        // label, because neither constant equals null.
        Object paintMode = g.getRenderingHint(RenderHints.KEY_PAINT_MODE);
        
        if (selection)
            return RenderHints.PAINT_FULL.equals(paintMode);
        else
            return !RenderHints.PAINT_SKIP.equals(paintMode);
    }

    /**
     * Draws the inherited node body, bypassing this class's paintNode so it does not recurse or
     * re-tint.
     */
    protected void paintBase(Graphics2D g)
    {
        super.paintNode(g);
    }

    public void setTintEnabled(boolean on)
    {
        this.tintEnabled = on;
    }

    public boolean isTintEnabled()
    {
        return tintEnabled;
    }

    /**
     * Attaches the new label to this node. A null argument fails at the attach call.
     */
    public void setLabelModel(LabelModel lbl)
    {
        labelModel = lbl;
        labelModel.attachTo(this);
    }

    /**
     * Creates the icon label on first use with position 117 and border distance 1. Callers of this
     * method therefore never get null, even though the field can be null.
     */
    public LabelModel getLabelModel()
    {
        if (labelModel == null) {
            labelModel = new LabelModel();
            labelModel.setPosition((byte)117);
            labelModel.setBorderDistance(1.0);
            labelModel.attachTo(this);
        }
        
        return labelModel;
    }

    /**
     * The title's text starts right of a shown icon label, which paintNode paints over the left
     * end of the title, so the two sit side by side as getLabelSize counts them.
     */
    protected double getTextIndent(LabelModel label)
    {
        if (label == getLabel() && labelModel != null && labelModel.isVisible() &&
                labelModel.getIcon() != null)
            return labelModel.getWidth();
        
        return 0;
    }

    /**
     * Refits first so the inherited rectangle reflects the current content.
     */
    public Rectangle2D.Double getBoundsRect()
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.getBoundsRect();
    }

    /**
     *  Check whether group node has nested content.
     *
     *  @return true if group has no nested content or is not yet attached to a board
     */
    private boolean isClipped()
    {
        // Returns true when the node has no board or no view, or when the view lists no nodes for
        // the board. Layout code treats these cases like a collapsed group.
        Board board = getBoard();
        if (board == null)
            return true;
        
        GraphView ctx = getGraphContext();
        return ctx == null || !ctx.getNodes(board).hasMore();
    }

    /**
     * Fits the frame to the content plus both inset sets, then grows it to the size constraint's
     * minimum and, with sizeToContent, to the label size. Nested group nodes are refitted along
     * the way through computeContentBounds.
     */
    protected void updateBounds()
    {
        // Leaves layoutDirty set, so accessors call back into this method each time until
        // auto-resizing is turned on.
        if (!autoResize) {
            return;
        }
        
        // a collapsed or empty group is only resized when sizeToContent is set
        if (!sizeToContent && (collapsed || isClipped()))
            return;
        
        // For a collapsed or empty group, reached only with sizeToContent, this is the current
        // frame, so that pass can only grow it.
        Rectangle2D u = computeOuterBounds();
        setSize(u.getWidth(), u.getHeight());
        setLocation(u.getX(), u.getY());
        
        // Cleared after the first frame update and again at the end.
        layoutDirty = false;
        
        // Grows the frame but never shrinks it. For example, fitted bounds of 90×40 with a 120×60
        // minimum become 120×60 at the same corner.
        SizeConstrained sizeConstraint = getSizeConstraint();
        if (sizeConstraint != null) {
            u.setFrame(u.getX(), u.getY(), Math.max(u.getWidth(),
                    sizeConstraint.getMinimumSize().getWidth()), Math.max(u.getHeight(),
                    sizeConstraint.getMinimumSize().getHeight()));
        }
        
        // With sizeToContent, the frame is also at least as large as the title and icon labels
        // side by side.
        if (sizeToContent) {
            Dimension2D labelSize = getLabelSize();
            u.setFrame(u.getX(), u.getY(), Math.max(u.getWidth(), labelSize.getWidth()),
                    Math.max(u.getHeight(), labelSize.getHeight()));
        }
        
        setSize(u.getWidth(), u.getHeight());
        setLocation(u.getX(), u.getY());
        
        layoutDirty = false;
    }

    /**
     *  Compute bounds of the nested content plus the label insets.
     *
     *  @return rectangle representing minimal bounds for nested content
     */
    protected Rectangle2D computeInnerBounds()
    {
        // For a collapsed or empty group the result is just the inset sums at the frame corner.
        // For example, insets 35/15/15/15 give a 30×50 rectangle.
        Insets2D lay = getInsets();
        
        Rectangle2D b;
        
        if (collapsed || isClipped())
            b = new Rectangle2D.Double(nodeX, nodeY, lay.left + lay.right, lay.top + lay.bottom);
        else {
            b = computeContentBounds();
            // Example: content (100,50,200,100) with left 15, top 35, right 15, bottom 15 becomes
            // (85,15,230,150).
            b.setFrame(b.getX() - lay.left, b.getY() - lay.top, b.getWidth() + lay.left +
                    lay.right, b.getHeight() + lay.top + lay.bottom);
        }
        
        return b;
    }

    /**
     *  Compute the inner bounds plus the group insets.
     * 
     *  @return rectangle representing the bounds of the group node
     */
    protected Rectangle2D computeOuterBounds()
    {
        // A collapsed or empty group returns its current frame, so updateBounds leaves such frames
        // unchanged except for the minimum and label growth.
        Rectangle2D i;
        
        if (collapsed || isClipped())
            i = new Rectangle2D.Double(nodeX, nodeY, nodeWidth, nodeHeight);
        else {
            i = computeInnerBounds();
            // Example: inner bounds (85,15,230,150) with groupBottomInset 15 on the left,
            // groupLeftInset 15 on the right, groupTopInset 5 and groupRightInset 15 give
            // (70,10,260,170).
            i.setFrame(i.getX() - groupBottomInset, i.getY() - groupTopInset,
                    i.getWidth() + groupBottomInset + groupLeftInset, i.getHeight() +
                    groupTopInset + groupRightInset);
        }
        
        return i;
    }

    /**
     *  Return the union of the bounds of all nodes nested in this group node.
     *
     *  @return rectangular extent of grouped nodes
     */
    protected Rectangle2D computeContentBounds()
    {
        // Starts with a negative size, which the result keeps when there is no view or no nested
        // node. Each nested node adds its bounds to it.
        Rectangle2D.Double glue = new Rectangle2D.Double(-1.0, -1.0, -1.0, -1.0);
        GraphView ctx = getGraphContext();
        
        if (ctx != null) {
            Board board = getBoard();
            Graph graph = (Graph)board.getGraph();
            
            if (ctx.hasNodes(board)) {
                NodeList cursor = ctx.getNodes(board);
                
                while (cursor.hasMore()) {
                    NodeRealizer node = graph.getRealizer(cursor.current());
                    // Nested group nodes run their own addBoundsTo, which refits them when
                    // expanded, so inner groups are fitted before they are counted in this union.
                    node.addBoundsTo(glue);
                    cursor.advance();
                }
            }
        }
        
        return glue;
    }

    /**
     *  @return context of the graph containing this node, or null if node is not attached to a board.
     */
    protected GraphView getGraphContext()
    {
        // The view is looked up from the board's graph each time instead of being cached, so it
        // follows whatever graph the board currently holds.
        Board board = getBoard();
        if (board == null)
            return null;
        
        return GraphView.viewOf(board.getGraph());
    }

    protected boolean isLayoutDirty()
    {
        return layoutDirty;
    }

    protected void markLayoutDirty()
    {
        layoutDirty = true;
    }

    /**
     * Draws the nested graph scaled into the frame area left after the label insets and the title.
     * Detail depends on the on-screen scale compared with an optional threshold hint.
     */
    protected void paintIcon(Graphics2D g)
    {
        GraphView ctx = getGraphContext();
        if (ctx == null)
            return;
        
        Board board = getBoard();
        if (board == null || !ctx.isRendered(board))
            return;
        
        // The graph of this node's board is the content drawn as the preview.
        Graph contents = (Graph)ctx.graphOf(board);
        
        // Example: a 200×150 frame with all label insets 15 leaves 170×120, centered at (x+100,
        // y+75).
        double paintHeight = getHeight() - labelTopInset - labelRightInset;
        double paintWidth = getWidth() - labelBottomInset - labelLeftInset;
        double paintPositionX = getX() + labelBottomInset + paintWidth * 0.5;
        double paintPositionY = getY() + labelTopInset + paintHeight * 0.5;
        
        if (getLabelCount() > 0) {
            LabelModel label = getLabel();
            if (label.isVisible()) {
                // Only title model 1 takes space out of the area. A 20-high title at position 102
                // cuts the height to 100 and moves the center down by 10, to y+85.
                switch (label.getModel()) {
                    case 1:
                        switch (label.getPosition()) {
                            case 101:
                            case 119:
                            case 120:
                                paintHeight -= label.getHeight();
                                paintPositionY -= label.getHeight() / 2.0;
                                break;
                                
                            case 102:
                            case 117:
                            case 118:
                                paintHeight -= label.getHeight();
                                paintPositionY += label.getHeight() / 2.0;
                                break;
                                
                            case 115:
                                paintWidth -= label.getWidth();
                                paintPositionX += label.getWidth() / 2.0;
                                break;
                                
                            case 116:
                                paintWidth -= label.getWidth();
                                paintPositionX -= label.getWidth() / 2.0;
                                break;
                        }
                        break;
                }
            }
        }
        
        // Too small to show anything useful, so the method returns before touching the transform.
        if (paintWidth <= 5.0 || paintHeight <= 5.0)
            return;
        
        AffineTransform prev = g.getTransform();
        g.translate(paintPositionX, paintPositionY);
        Rectangle bounds = contents.getBounds();
        // Fits the content's bounds into the area with aspect ratio kept, centered. For example,
        // 400×200 content in 170×100 uses min(0.425, 0.5) = 0.425.
        double scaleFactor = Math.min(paintWidth / bounds.getWidth(), paintHeight / bounds.getHeight());
        g.scale(scaleFactor, scaleFactor);
        g.translate(-bounds.getCenterX(), -bounds.getCenterY());
        
        // The effective scale on screen, including the zoom already in the graphics transform.
        double scale = scaleFactor * prev.getScaleX();
        Double scaleThreshold =
                (Double)g.getRenderingHint(RenderHints.KEY_ICON_SCALE);
        
        ImagePainter painter = new ImagePainter();
        
        // Example: with threshold 0.5, scale 0.6 draws detailed, 0.2 draws simplified (0.8 > 0.5),
        // and 0.1 draws nothing (0.4).
        if (scaleThreshold == null || scale > scaleThreshold) {
            painter.paintDetailed(g, contents);
            g.setTransform(prev);
            return;
        }
        if (scaleThreshold == null || scale * 4.0 > scaleThreshold) {
            painter.paintSimplified(g, contents);
        }
        
        // Restores the caller's transform on the simplified path and on the path that draws
        // nothing; the detailed path restored it before returning.
        g.setTransform(prev);
    }

    /**
     * This and the other geometry overrides below refit first when layoutDirty is set, so
     * position, size and hit tests never see a stale frame.
     */
    public double getY()
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.getY();
    }

    public double getCenterY()
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.getCenterY();
    }

    public boolean containsPoint(double x, double y)
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.containsPoint(x, y);
    }

    public double getWidth()
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.getWidth();
    }

    public double getX()
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.getX();
    }

    public boolean intersects(double x, double y, double width,
            double height, Point2D pt2)
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.intersects(x, y, width, height, pt2);
    }

    public double getHeight()
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.getHeight();
    }

    public double getCenterX()
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.getCenterX();
    }

    /**
     * The smallest frame that still holds the insets. For example, insets of 35 top, 15 bottom, 15
     * left and 15 right give 30×50. sizeToContent also takes the label size into account.
     */
    public Size2D getMinimumSize()
    {
        Insets2D m = getInsets();
        double extentWidth = m.left + m.right;
        double extentHeight = m.top + m.bottom;
        
        if (isSizeToContent()) {
            Dimension2D extent = getLabelSize();
            return new Size2D(Math.max(extentWidth, extent.getWidth()),
                    Math.max(extentHeight, extent.getHeight()));
        }
        
        // A collapsed group without sizeToContent may shrink to 1×1, because the insets do not
        // apply to it.
        if (collapsed) {
            return new Size2D(1.0, 1.0);
        }
        else {
            return new Size2D(extentWidth, extentHeight);
        }
    }

    public Size2D getMaximumSize()
    {
        // Integer.MAX_VALUE on both axes, so the size is in effect unbounded.
        return new Size2D(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     *  Calculate size of node label, including the icon label
     *
     *  @return size
     */
    protected Dimension2D getLabelSize()
    {
        // Places the title and icon labels side by side, summing widths and taking the larger
        // height. java.awt.Dimension rounds each value up to an int, so 95.5 becomes 96.
        Dimension dim = new Dimension();
        
        if (getLabelCount() > 0) {
            double labelWidth = 0;
            double labelHeight = 0;
            LabelModel label = getLabel();
            byte align = label.getKind();
            
            // Kind 4 and kind 0 use the title's current size. Any other kind is measured at kind 0
            // below.
            if (align == 4) {
                labelWidth = label.getWidth();
                labelHeight = label.getHeight();
            }
            else if (align != 0) {
                // Measures the title at kind 0, then restores the kind and the previous size, so
                // the label looks unchanged afterwards.
                double oldWidth = label.getWidth();
                double oldHeight = label.getHeight();
                
                label.setKind((byte)0);
                label.updateLayout();
                labelWidth = label.getWidth();
                labelHeight = label.getHeight();
                
                label.setKind(align);
                label.setSize(oldWidth, oldHeight);
            }
            else {
                labelWidth = label.getWidth();
                labelHeight = label.getHeight();
            }
            
            double iconWidth = 0.0;
            double iconHeight = 0.0;
            
            // getLabelModel creates the icon label if needed, so its size is always counted. For
            // example, a title of 80×20 plus a 16×16 icon gives 96×20.
            LabelModel iconLabel = getLabelModel();
            if (iconLabel != null) {
                iconWidth = iconLabel.getWidth();
                iconHeight = iconLabel.getHeight();
            }
            
            dim.setSize(labelWidth + iconWidth, Math.max(labelHeight, iconHeight));
        }
        
        return dim;
    }

    /**
     * Only matters with sizeToContent, because only then does label size feed into the frame. The
     * getLabelModel call creates the icon label if it does not exist yet.
     */
    protected void onLabelChanged(LabelModel label)
    {
        if (sizeToContent && ((getLabelCount() > 0 && label == getLabel()) ||
                label == getLabelModel())) {
            markLayoutDirty();
        }
    }

    /**
     * An expanded group is marked dirty on every call, so each hit test refits it to its current
     * content whether or not anything else marked it dirty.
     */
    public boolean intersectsRect(double x, double y, double width, double height)
    {
        if (!isCollapsed()) {
            layoutDirty = true;
        }
        
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.intersectsRect(x, y, width, height);
    }

    /**
     * Same forced refit as intersectsRect. This is also the path by which an enclosing group's
     * computeContentBounds refits this nested group.
     */
    public void addBoundsTo(Rectangle2D rect)
    {
        if (!isCollapsed()) {
            layoutDirty = true;
        }
        
        if (layoutDirty) {
            updateBounds();
        }
        
        super.addBoundsTo(rect);
    }

    /**
     * Only refits when already dirty, unlike intersectsRect.
     */
    public boolean intersectsRectAt(double x, double y, double width,
            double height, Point2D pos)
    {
        if (layoutDirty) {
            updateBounds();
        }
        
        return super.intersectsRectAt(x, y, width, height, pos);
    }

    /**
     * Writes format version 4: the version byte, the base state, the size pair, each icon as a
     * default flag with the object only when it is not the default, then the flags and the eight
     * insets.
     */
    public void writeState(ObjectOutputStream out) throws IOException
    {
        out.writeByte(4);	// version
        
        super.writeState(out);
        
        // When collapsed, the pair written is the current frame size; otherwise it is the stored
        // collapsed size. In both cases readState reads it back into groupWidth and groupHeight.
        if (isCollapsed()) {
            out.writeDouble(this.nodeWidth);
            out.writeDouble(this.nodeHeight);
        }
        else {
            out.writeDouble(groupWidth);
            out.writeDouble(groupHeight);
        }
        
        // Identity comparison, so the shared default icon is never serialized and it reads back as
        // the same shared instance.
        if (openIcon == defaultOpenIcon) {
            out.writeBoolean(true);
        }
        else {
            out.writeBoolean(false);
            out.writeObject(openIcon);
        }
        
        if (closedIcon == defaultClosedIcon) {
            out.writeBoolean(true);
        }
        else {
            out.writeBoolean(false);
            out.writeObject(closedIcon);
        }
        
        // The eight insets are written in field order, which readState mirrors for versions 1 to
        // 4.
        out.writeBoolean(collapsed);
        out.writeBoolean(showIcon);
        out.writeDouble(labelTopInset);
        out.writeDouble(labelRightInset);
        out.writeDouble(labelBottomInset);
        out.writeDouble(labelLeftInset);
        out.writeDouble(groupTopInset);
        out.writeDouble(groupRightInset);
        out.writeDouble(groupBottomInset);
        out.writeDouble(groupLeftInset);
        out.writeBoolean(tintEnabled);
        out.writeBoolean(sizeToContent);
    }

    /**
     * The version byte is read before the base state, in the same order writeState writes them.
     * Each version reads a longer prefix of the field list, and any value missing from older
     * versions keeps its current value.
     */
    public void readState(ObjectInputStream in) throws IOException,
        ClassNotFoundException
    {
        boolean c;
        byte version = in.readByte();
        
        super.readState(in);
        
        switch (version) {
            // Versions 0 and 1 assign collapsed directly, so the icon label and frame are not
            // adjusted as setCollapsed would adjust them.
            case 0:
                groupWidth = in.readDouble();
                groupHeight = in.readDouble();
                openIcon = (Icon)in.readObject();
                closedIcon = (Icon)in.readObject();
                collapsed = in.readBoolean();
                showIcon = in.readBoolean();
                break;
            case 1:
                groupWidth = in.readDouble();
                groupHeight = in.readDouble();
                openIcon = (Icon)in.readObject();
                closedIcon = (Icon)in.readObject();
                collapsed = in.readBoolean();
                showIcon = in.readBoolean();
                labelTopInset = in.readDouble();
                labelRightInset = in.readDouble();
                labelBottomInset = in.readDouble();
                labelLeftInset = in.readDouble();
                groupTopInset = in.readDouble();
                groupRightInset = in.readDouble();
                groupBottomInset = in.readDouble();
                groupLeftInset = in.readDouble();
                break;
            case 2:
                groupWidth = in.readDouble();
                groupHeight = in.readDouble();
                openIcon = (Icon)in.readObject();
                closedIcon = (Icon)in.readObject();
                // The collapsed flag is held back until all fields are read, so setCollapsed runs
                // with the final icons and insets.
                c = in.readBoolean();
                showIcon = in.readBoolean();
                labelTopInset = in.readDouble();
                labelRightInset = in.readDouble();
                labelBottomInset = in.readDouble();
                labelLeftInset = in.readDouble();
                groupTopInset = in.readDouble();
                groupRightInset = in.readDouble();
                groupBottomInset = in.readDouble();
                groupLeftInset = in.readDouble();
                tintEnabled = in.readBoolean();
                setCollapsed(c);
                break;
            case 3:
                groupWidth = in.readDouble();
                groupHeight = in.readDouble();
                openIcon = (Icon)in.readObject();
                closedIcon = (Icon)in.readObject();
                c = in.readBoolean();
                showIcon = in.readBoolean();
                labelTopInset = in.readDouble();
                labelRightInset = in.readDouble();
                labelBottomInset = in.readDouble();
                labelLeftInset = in.readDouble();
                groupTopInset = in.readDouble();
                groupRightInset = in.readDouble();
                groupBottomInset = in.readDouble();
                groupLeftInset = in.readDouble();
                tintEnabled = in.readBoolean();
                sizeToContent = in.readBoolean();
                setCollapsed(c);
                break;
            case 4:
                groupWidth = in.readDouble();
                groupHeight = in.readDouble();
                // A true flag means the default icon was in use and no icon object follows in the
                // stream.
                if (in.readBoolean()) {
                    openIcon = defaultOpenIcon;
                }
                else {
                    openIcon = (Icon)in.readObject();
                }
                if (in.readBoolean()) {
                    closedIcon = defaultClosedIcon;
                }
                else {
                    closedIcon = (Icon)in.readObject();
                }
                c = in.readBoolean();
                showIcon = in.readBoolean();
                labelTopInset = in.readDouble();
                labelRightInset = in.readDouble();
                labelBottomInset = in.readDouble();
                labelLeftInset = in.readDouble();
                groupTopInset = in.readDouble();
                groupRightInset = in.readDouble();
                groupBottomInset = in.readDouble();
                groupLeftInset = in.readDouble();
                tintEnabled = in.readBoolean();
                sizeToContent = in.readBoolean();
                setCollapsed(c);
                break;
            // Unknown versions fail, reporting 4 as the expected version next to the one found.
            default:
                throw new StreamFormatException((byte)4, version);
        }
    }

    /**
     *  Resizes the node and invalidates the icon label.
     */
    public void setSize(double width, double height)
    {
        // Invalidates the icon label only if it already exists; this method never creates one.
        super.setSize(width, height);
        
        if (labelModel != null) {
            labelModel.invalidate();
        }
    }

    public boolean isSizeToContent()
    {
        return sizeToContent;
    }

    /**
     * Marks the layout dirty instead of refitting, so the change is applied on the next accessor,
     * paint or hit test.
     */
    public void setSizeToContent(boolean autoSize)
    {
        sizeToContent = autoSize;
        markLayoutDirty();
    }

    static
    {
        long mask = BitLattice.createLattice(-2497535241277626482L,
                -4652397299659122535L, null).mixAndHash(251519702613088L);
        long hash = 0x75405d98357aL ^ mask;
        Icon icon1 = null;
        Icon icon2 = null;
        Class cls;
        
        // Resolves the class used for resource lookups and caches it in interfaceClass.
        try {
            cls = (interfaceClass == null) ?
                    (interfaceClass = GroupNode.class) : interfaceClass;
        }
        catch (Exception ex) {
            throw ex;
        }
        
        try {
            Class iface = cls;
            
            // If loading fails with an exception, the empty catch leaves the icon variables as
            // they were, and the checks below replace any that are still null.
            try {
                icon1 = new ImageIcon(iface.getResource("resource/default_closed_group_icon.gif"));
                icon2 = new ImageIcon(iface.getResource("resource/default_open_group_icon.gif"));
            }
            catch (Exception ex) {
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        
        // A drawn icon class stands in for each image that did not load, so the defaults are never
        // null.
        if (icon1 == null)
            icon1 = new ClosedGroupIcon();
        
        if (icon2 == null)
            icon2 = new OpenGroupIcon();
            
        defaultClosedIcon = icon1;
        defaultOpenIcon = icon2;
    }
    
    /**
     * Turns a failed class lookup into NoClassDefFoundError, which carries the original message.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
