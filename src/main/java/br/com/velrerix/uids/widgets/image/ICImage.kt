package br.com.velrerix.uids.widgets.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.takeOrElse
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import br.com.velrerix.R
import theme.AppTheme

/**
 * Componente de placeholder exibido quando o conteúdo de uma imagem não pode ser carregado
 *
 * @param color Cor de fundo da imagem. Por padrão, usa a cor de fundo de placeholder do tema
 * @param size tamanho de placeholder que terá dentro do background image.
 * Por padrão, é 24.dp.
 * @param placeholder Algum placeholder customizado de acordo com a necessidade. Por padrão, é usada
 * uma imagem de placeholder padrão
 */
@Composable
fun renderDefaultImagePlaceholder(
    color: Color = AppTheme.colors.placeholderBackground,
    size: Dp = 24.dp,
    placeholder: @Composable () -> Unit = { renderDefaultPlaceholder() },
) {
    // Fills the parent with the color and keeps the placeholder at a fixed centered size, whatever
    // the parent's size.
    Surface(
        color = color,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
                content = {
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(size),
                        contentAlignment = Alignment.TopStart,
                        content = {
                            placeholder()
                        },
                    )
                },
            )
        },
    )
}

/**
 * Função que executa o componente default de placeholder
 */
@Composable
fun renderDefaultPlaceholder() {
    // The icon is decorative, so contentDescription is null and accessibility services skip it.
    Icon(
        tint = AppTheme.colors.placeholderIcon,
        painter = painterResource(id = R.drawable.ic_ds_image_placeholder),
        contentDescription = null,
    )
}

/**
 * Função default de renderização de imagem
 *
 * @param modifier modifier a ser aplicado no componente
 * @param image String que indique um endereço web de localização
 * @param alignment local de alinhamento do componente (por padrão center)
 * @param contentScale scale de conteúdo que rege as regras de resize de uma imagem (Fit é o padrão)
 * @param alpha indice de transparência
 * @param placeholder placeholder a ser usado caso a imagem não seja carrega. Se não for passado, usará o default
 * @param backgroundColor cor de fundo do placeholder
 * @param size tamanho do placeholder. Se não for passado, é calculado a partir da altura do componente
 * @param shape formato do componente
 */
@Composable
fun ICImage(
    modifier: Modifier = Modifier,
    image: String,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    placeholder: @Composable (() -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.placeholderBackground,
    size: Dp? = null,
    shape: Shape = AppTheme.shapes.imageShape,
) {
    // Holds the last laid-out size in px. It is state, so each new placement recomposes the
    // placeholder with the new height. It is remembered, so the value survives recomposition.
    val currentSize = remember { mutableStateOf(Size.Unspecified) }
    Surface(
        modifier = modifier
            .onGloballyPositioned {
                // Stored in pixels, not dp. renderImagePlaceholder converts it with the current
                // density.
                currentSize.value = Size(
                    width = it.size.width.toFloat(),
                    height = it.size.height.toFloat(),
                )
            },
        shape = shape,
        content = {
            val painter = rememberAsyncImagePainter(image)
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape),
                contentDescription = null,
                painter = painter,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
            )
            if (painter.state !is AsyncImagePainter.State.Success) {
                // Any state other than Success, including loading, empty and error, shows the
                // placeholder. It is emitted after the Image, so it is drawn over it. The default
                // placeholder brings its own surface with a 24.dp box, which then sits inside the
                // size-capped box here.
                renderImagePlaceholder(
                    placeholder = {
                        placeholder?.invoke() ?: renderDefaultImagePlaceholder()
                    },
                    shape = shape,
                    sizeState = currentSize.value,
                    backgroundColor = backgroundColor,
                    size = size,
                )
            }
        },
    )
}

/**
 * Função simplificada de renderização de imagem. É completamente customizável
 *
 * @param modifier modifier a ser aplicado no componente
 * @param image String que indique um endereço web de localização
 * @param alignment local de alinhamento do componente (por padrão center)
 * @param contentScale scale de conteúdo que rege as regras de resize de uma imagem (Fit é o padrão)
 * @param alpha indice de transparência
 * @param placeholderView placeholder exibido enquanto a imagem não é carregada
 * @param shape formato do componente
 * @param backgroundColor cor de fundo da imagem
 */
@Composable
fun ICImageWithPlaceholder(
    modifier: Modifier = Modifier,
    image: String,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    placeholderView: @Composable () -> Unit,
    shape: Shape = AppTheme.shapes.imageShape,
    backgroundColor: Color = AppTheme.colors.imageBackground,
) {
    // Clipping the container, not only the Image, keeps the placeholder inside the shape too.
    Box(
        modifier = modifier.clip(shape),
        content = {
            val painter = rememberAsyncImagePainter(image)
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .align(Alignment.Center)
                    .background(backgroundColor),
                contentDescription = null,
                painter = painter,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
            )
            if (painter.state !is AsyncImagePainter.State.Success) {
                // This placeholder is only centered. It gets no size cap and no background
                // surface, so placeholderView must size itself. It stays visible after a failed
                // load, because only Success hides it.
                Box(
                    modifier = Modifier.align(Alignment.Center),
                    content = {
                        placeholderView()
                    },
                )
            }
        },
    )
}

/**
 * Função que centraliza o código para renderização do placeholder de forma responsiva
 * (40% da altura da imagem não renderizada)
 *
 * @param placeholder placeholder a ser exibido enquanto a imagem não é carregada
 * @param shape formato do componente
 * @param sizeState tamanho atual. (em px)
 * @param backgroundColor cor de fundo do placeholder
 * @param size tamanho default do placeholder. Ao mesmo tempo que é um tamanho esperado, ele tem seu limite máximo de 32 dp
 */
@Composable
fun renderImagePlaceholder(
    placeholder: @Composable () -> Unit,
    shape: Shape,
    sizeState: Size,
    backgroundColor: Color,
    size: Dp?,
) {
    // The placeholder side is the explicit size or, if null, 40% of the measured height (height /
    // 2.5) converted from px to dp, capped at 32.dp either way. Example: a 100 px tall image at
    // density 2 gives 40 px, which is 20.dp. A 400 px tall image at density 2 gives 80.dp, which
    // is cut to 32.dp. An explicit 48.dp is also cut to 32.dp. Before the first layout the height
    // counts as 0.
    Surface(
        shape = shape,
        color = backgroundColor,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                content = {
                    val sz = size ?: with(LocalDensity.current) { (sizeState.takeOrElse { Size.Zero }.height / 2.5f).toDp() }
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(min(sz, 32.dp)),
                        content = {
                            placeholder()
                        },
                    )
                },
            )
        },
    )
}
