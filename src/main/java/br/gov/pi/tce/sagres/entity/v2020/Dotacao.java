/*
 * Maps a budget allocation of a Unidade Gestora, kept in TCE.Dotacao and filled from one
 * fixed-width line of the import file. Plain fields take their value from a column range
 * (AtributoSimples), and code tables are matched by the number found at their range
 * (MapeamentoDireto). The transient AtributoChave fields hold key values aimed at a target class
 * and property, and they serve the associations marked MapeamentoIndireto. inicializaTransientes
 * fills those keys back from loaded associations. getNamedQuery builds a count over the eleven
 * fields that must not repeat, and montaIdentificadorRegistro names a file line in messages.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Dotação orçamentária (despesa fixada) da Unidade Gestora.
 * No arquivo, as posições 43-44 e 51-60 ficam em branco; as demais são as que Importador.criarDotacao lê.
 */
@Entity
@Table(name = "Dotacao", schema = "TCE")
@NamedQueries({@NamedQuery(name = "Dotacao.naoDeveExistir", query = "select count(*) from Dotacao obj "
    + "where obj.ano = :ano and obj.unidadeOrcamentaria = :unidadeOrcamentaria and obj.codigoFuncao = :codigoFuncao "
    + "and obj.codigoSubfuncao = :codigoSubfuncao and obj.programa = :programa and obj.acao = :acao "
    + "and obj.relacionamentoFonteRecurso = :relacionamentoFonteRecurso and obj.codigoCategoriaEconomica = :codigoCategoriaEconomica "
    + "and obj.codigoNaturezaDespesa = :codigoNaturezaDespesa and obj.modalidadeDespesa = :modalidadeDespesa "
    + "and obj.codigoElementoDespesa = :codigoElementoDespesa")})
public class Dotacao extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this on insert (IDENTITY strategy), so it stays null until the entity
    // is persisted; there is no setter.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Dotacao", nullable = false)
    private Integer idDotacao;

    // No file position is mapped to this year or to the month below, yet both are NotNull, so they
    // must be set before validation.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // ano de exercício da dotação
    @NotNull(message = "O ano da dotação é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    @AtributoSimples(inicio = 7, fim = 10, nomeCampo = "Ano da dotação")
    private Short ano;

    // The budget is resolved through anoOrcamento, which reads the same positions 7–10 as ano. In
    // an imported line, the budget year and the allocation year therefore come from the same four
    // characters. Unlike the other associations, this one is optional.
    @JoinColumn(name = "id_Orcamento", referencedColumnName = "id_Orcamento")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Orcamento orcamento;

    // The value is matched against Orcamento.ano, and there is no setter; inside this class only
    // inicializaTransientes assigns it.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = Orcamento.class, mapeamento = "ano", nomeCampo = "Ano do orçamento")
    private Short anoOrcamento;

    // The unit is required, but it is not read directly: it comes through
    // numeroUnidadeOrcamentaria.
    @NotNull(message = "A unidade orçamentária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UnOrcamentaria", referencedColumnName = "id_UnOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private UnidadeOrcamentaria unidadeOrcamentaria;

    // This key is ten characters wide, at positions 11–20. montaIdentificadorRegistro quotes the
    // same span as substring(10, 20), because substring is zero-based with an exclusive end.
    @Transient
    @AtributoChave(inicio = 11, fim = 20, classeAlvo = UnidadeOrcamentaria.class, mapeamento = "numeroUnidadeOrcamentaria", nomeCampo = "Unidade orçamentária")
    private String numeroUnidadeOrcamentaria;

    // This is a direct lookup: the two characters at positions 21–22, typed as Integer, go against
    // CodigoFuncao.numero.
    @NotNull(message = "A função é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodFuncao", referencedColumnName = "id_CodFuncao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 21, fim = 22, classeAlvo = CodigoFuncao.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Função")
    private CodigoFuncao codigoFuncao;

    // Same scheme as the function, with three characters at positions 23–25 typed as Integer
    // against CodigoSubFuncao.numero.
    @NotNull(message = "A subfunção é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodSubFuncao", referencedColumnName = "id_CodSubFuncao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 23, fim = 25, classeAlvo = CodigoSubFuncao.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Subfunção")
    private CodigoSubFuncao codigoSubfuncao;

    // The program is required but filled indirectly, through the four-character key numeroPrograma
    // at positions 26–29.
    @NotNull(message = "O programa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Programa", referencedColumnName = "id_Programa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Programa programa;

    @Transient
    @AtributoChave(inicio = 26, fim = 29, classeAlvo = Programa.class, mapeamento = "numeroPrograma", nomeCampo = "Programa")
    private String numeroPrograma;

    // Two key fields aim at Acao: its number at positions 30–35 and its type number at position
    // 36. Both take part in finding the action.
    @NotNull(message = "A ação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Acao", referencedColumnName = "id_Acao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Acao acao;

    // This six-character key is compared with Acao.numero.
    @Transient
    @AtributoChave(inicio = 30, fim = 35, classeAlvo = Acao.class, mapeamento = "numero", nomeCampo = "Ação")
    private String numeroAcao;

    // The mapping follows the path tipoAcao.numero through the action's type, and
    // inicializaTransientes reads it back along the same path.
    @Transient
    @AtributoChave(inicio = 36, fim = 36, classeAlvo = Acao.class, mapeamento = "tipoAcao.numero", nomeCampo = "Tipo da ação")
    private String numeroTipoAcao;

    // The fund source is required and filled indirectly, through codigoFonteRecursoUG.
    @NotNull(message = "A fonte de recurso é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    // The key spans positions 37–42 and is compared with
    // RelacionamentoFonteRecurso.codigoFonteRecursoUG. Per the class comment, positions 43–44
    // after it stay blank.
    @Transient
    @AtributoChave(inicio = 37, fim = 42, classeAlvo = RelacionamentoFonteRecurso.class, mapeamento = "codigoFonteRecursoUG", nomeCampo = "Fonte de recurso da UG")
    private String codigoFonteRecursoUG;

    // Positions 61–66 split the expense nature into category (61), nature (62), modality (63–64)
    // and element (65–66). montaIdentificadorRegistro prints this six-character block as
    // substring(60, 66).
    @NotNull(message = "A categoria econômica é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodCatEconomica", referencedColumnName = "id_CodCatEconomica", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 61, fim = 61, classeAlvo = CodigoCategoriaEconomica.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Categoria econômica")
    private CodigoCategoriaEconomica codigoCategoriaEconomica;

    // One character, at position 62, typed as Integer against CodigoNaturezaDespesa.numero.
    @NotNull(message = "A natureza da despesa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodNatDespesa", referencedColumnName = "id_CodNatDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 62, fim = 62, classeAlvo = CodigoNaturezaDespesa.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Natureza da despesa")
    private CodigoNaturezaDespesa codigoNaturezaDespesa;

    // Two characters, at positions 63–64, typed as Integer against CodigoModalidadeDespesa.numero.
    @NotNull(message = "A modalidade da despesa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_ModalidadeDespesa", referencedColumnName = "id_ModalidadeDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 63, fim = 64, classeAlvo = CodigoModalidadeDespesa.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Modalidade da despesa")
    private CodigoModalidadeDespesa modalidadeDespesa;

    // Unlike the other code tables, this key is typed as String rather than Integer, so the two
    // characters at positions 65–66 are passed on as text.
    @NotNull(message = "O elemento de despesa é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodElementoDespesa", referencedColumnName = "id_CodElementoDespesa", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 65, fim = 66, classeAlvo = CodigoElementoDespesa.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Elemento de despesa")
    private CodigoElementoDespesa codigoElementoDespesa;

    // classificação da despesa (categoria, natureza, modalidade e elemento)
    @NotEmpty(message = "A classificação da despesa é de preenchimento obrigatório.")
    @Length(max = 8, message = "A classificação da despesa deve ter no máximo 8 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Classificacao", nullable = false, length = 8)
    @AtributoSimples(inicio = 45, fim = 50, nomeCampo = "Classificação da despesa")
    private String classificacao;

    // Sixteen characters, at positions 67–82, the last positions this class reads; the column
    // keeps two decimals.
    @NotNull(message = "O valor orçado é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Orcado", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 67, fim = 82, nomeCampo = "Valor orçado")
    @Somar
    private BigDecimal valorOrcado;

    // valor orçado mais as atualizações orçamentárias
    @Column(name = "vl_Atualizado", precision = 23, scale = 2)
    private BigDecimal valorAtualizado;

    // valor empenhado menos os estornos
    @Column(name = "vl_Utilizado", precision = 23, scale = 2)
    private BigDecimal valorUtilizado;

    // The unit is required but not read from the line, so it must be set before validation, like
    // anoReferencia and mesReferencia.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    // tipo da ação escolhido na tela (não exportado)
    @Transient
    private TipoAcao tipoAcao;

    public Dotacao() {
    }

    // The value is null until the insert assigns it, and equals and hashCode depend on it.
    public Integer getIdDotacao() {
        return idDotacao;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Each setter saves the old value before assigning, then fires the change under the property
    // name. If a property is renamed, this string must be renamed with it, or listeners keyed by
    // name stop receiving events.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short newValue) {
        Short oldValue = this.ano;
        this.ano = newValue;
        changeSupport.firePropertyChange("ano", oldValue, newValue);
    }

    public Orcamento getOrcamento() {
        return orcamento;
    }

    // The event is fired even though orcamento is optional, so clearing it with null is announced
    // like any other change.
    public void setOrcamento(Orcamento newValue) {
        Orcamento oldValue = this.orcamento;
        this.orcamento = newValue;
        changeSupport.firePropertyChange("orcamento", oldValue, newValue);
    }

    public UnidadeOrcamentaria getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public void setUnidadeOrcamentaria(UnidadeOrcamentaria newValue) {
        UnidadeOrcamentaria oldValue = this.unidadeOrcamentaria;
        this.unidadeOrcamentaria = newValue;
        changeSupport.firePropertyChange("unidadeOrcamentaria", oldValue, newValue);
    }

    public CodigoFuncao getCodigoFuncao() {
        return codigoFuncao;
    }

    public void setCodigoFuncao(CodigoFuncao newValue) {
        CodigoFuncao oldValue = this.codigoFuncao;
        this.codigoFuncao = newValue;
        changeSupport.firePropertyChange("codigoFuncao", oldValue, newValue);
    }

    public CodigoSubFuncao getCodigoSubfuncao() {
        return codigoSubfuncao;
    }

    public void setCodigoSubfuncao(CodigoSubFuncao newValue) {
        CodigoSubFuncao oldValue = this.codigoSubfuncao;
        this.codigoSubfuncao = newValue;
        changeSupport.firePropertyChange("codigoSubfuncao", oldValue, newValue);
    }

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa newValue) {
        Programa oldValue = this.programa;
        this.programa = newValue;
        changeSupport.firePropertyChange("programa", oldValue, newValue);
    }

    public Acao getAcao() {
        return acao;
    }

    public void setAcao(Acao newValue) {
        Acao oldValue = this.acao;
        this.acao = newValue;
        changeSupport.firePropertyChange("acao", oldValue, newValue);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso newValue) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = newValue;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, newValue);
    }

    public CodigoCategoriaEconomica getCodigoCategoriaEconomica() {
        return codigoCategoriaEconomica;
    }

    public void setCodigoCategoriaEconomica(CodigoCategoriaEconomica newValue) {
        CodigoCategoriaEconomica oldValue = this.codigoCategoriaEconomica;
        this.codigoCategoriaEconomica = newValue;
        changeSupport.firePropertyChange("codigoCategoriaEconomica", oldValue, newValue);
    }

    public CodigoNaturezaDespesa getCodigoNaturezaDespesa() {
        return codigoNaturezaDespesa;
    }

    public void setCodigoNaturezaDespesa(CodigoNaturezaDespesa newValue) {
        CodigoNaturezaDespesa oldValue = this.codigoNaturezaDespesa;
        this.codigoNaturezaDespesa = newValue;
        changeSupport.firePropertyChange("codigoNaturezaDespesa", oldValue, newValue);
    }

    public CodigoModalidadeDespesa getModalidadeDespesa() {
        return modalidadeDespesa;
    }

    public void setModalidadeDespesa(CodigoModalidadeDespesa newValue) {
        CodigoModalidadeDespesa oldValue = this.modalidadeDespesa;
        this.modalidadeDespesa = newValue;
        changeSupport.firePropertyChange("modalidadeDespesa", oldValue, newValue);
    }

    public CodigoElementoDespesa getCodigoElementoDespesa() {
        return codigoElementoDespesa;
    }

    public void setCodigoElementoDespesa(CodigoElementoDespesa newValue) {
        CodigoElementoDespesa oldValue = this.codigoElementoDespesa;
        this.codigoElementoDespesa = newValue;
        changeSupport.firePropertyChange("codigoElementoDespesa", oldValue, newValue);
    }

    public String getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(String newValue) {
        String oldValue = this.classificacao;
        this.classificacao = newValue;
        changeSupport.firePropertyChange("classificacao", oldValue, newValue);
    }

    public BigDecimal getValorOrcado() {
        return valorOrcado;
    }

    public void setValorOrcado(BigDecimal newValue) {
        BigDecimal oldValue = this.valorOrcado;
        this.valorOrcado = newValue;
        changeSupport.firePropertyChange("valorOrcado", oldValue, newValue);
    }

    public BigDecimal getValorAtualizado() {
        return valorAtualizado;
    }

    public void setValorAtualizado(BigDecimal newValue) {
        BigDecimal oldValue = this.valorAtualizado;
        this.valorAtualizado = newValue;
        changeSupport.firePropertyChange("valorAtualizado", oldValue, newValue);
    }

    public BigDecimal getValorUtilizado() {
        return valorUtilizado;
    }

    public void setValorUtilizado(BigDecimal newValue) {
        BigDecimal oldValue = this.valorUtilizado;
        this.valorUtilizado = newValue;
        changeSupport.firePropertyChange("valorUtilizado", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    public TipoAcao getTipoAcao() {
        return tipoAcao;
    }

    // The change is announced like those of the persistent properties, although tipoAcao is
    // transient, so listeners bound to it are notified even though the value is never stored.
    public void setTipoAcao(TipoAcao newValue) {
        TipoAcao oldValue = this.tipoAcao;
        this.tipoAcao = newValue;
        changeSupport.firePropertyChange("tipoAcao", oldValue, newValue);
    }

    // Every unsaved allocation hashes to 0, and the hash changes once the id is assigned, which
    // keeps it consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdDotacao() != null ? getIdDotacao().hashCode() : 0);
        return hash;
    }

    // Instances are equal when their ids are equal or both null, so any two unsaved allocations
    // compare equal. A non-Dotacao or a null argument gives false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Dotacao)) {
            return false;
        }
        Dotacao other = (Dotacao) object;
        if ((this.getIdDotacao() == null && other.getIdDotacao() != null) || (this.getIdDotacao() != null && !this.getIdDotacao().equals(other.getIdDotacao()))) {
            return false;
        }
        return true;
    }

    // The text shows only the classification, so allocations that differ in other fields print
    // alike, and a null classification prints as "null".
    @Override
    public String toString() {
        return "Dotação " + getClassificacao();
    }

    // These read-only accessors serve the transient key fields; inside this class only
    // inicializaTransientes assigns them.
    public Short getAnoOrcamento() {
        return anoOrcamento;
    }

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public String getNumeroPrograma() {
        return numeroPrograma;
    }

    public String getNumeroAcao() {
        return numeroAcao;
    }

    public String getNumeroTipoAcao() {
        return numeroTipoAcao;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    // Copies key values out of loaded associations, so that an allocation read from the database
    // carries the same keys an imported line would. Each association is checked for null, but a
    // present action must also have a type, or reading its number throws NullPointerException.
    // Touching lazy associations requires an open persistence context.
    public void inicializaTransientes() {
        if (orcamento != null) {
            anoOrcamento = orcamento.getAno();
        }
        if (unidadeOrcamentaria != null) {
            numeroUnidadeOrcamentaria = unidadeOrcamentaria.getNumeroUnidadeOrcamentaria();
        }
        if (programa != null) {
            numeroPrograma = programa.getNumeroPrograma();
        }
        if (acao != null) {
            numeroAcao = acao.getNumero();
            numeroTipoAcao = acao.getTipoAcao().getNumero();
        }
        if (relacionamentoFonteRecurso != null) {
            codigoFonteRecursoUG = relacionamentoFonteRecurso.getCodigoFonteRecursoUG();
        }
    }

    // Binds the eleven parameters of Dotacao.naoDeveExistir from obj, which must be a Dotacao, or
    // the cast throws ClassCastException. Associations are bound as entities, so each must carry
    // an id. The Unidade Gestora, the reference year and month, the budget and the classification
    // text are not part of the match.
    public Query getNamedQuery(Object obj, EntityManager em) {
        Dotacao entity = (Dotacao) obj;
        Query q = em.createNamedQuery("Dotacao.naoDeveExistir");
        q.setParameter("ano", entity.getAno());
        q.setParameter("unidadeOrcamentaria", entity.getUnidadeOrcamentaria());
        q.setParameter("codigoFuncao", entity.getCodigoFuncao());
        q.setParameter("codigoSubfuncao", entity.getCodigoSubfuncao());
        q.setParameter("programa", entity.getPrograma());
        q.setParameter("acao", entity.getAcao());
        q.setParameter("relacionamentoFonteRecurso", entity.getRelacionamentoFonteRecurso());
        q.setParameter("codigoCategoriaEconomica", entity.getCodigoCategoriaEconomica());
        q.setParameter("codigoNaturezaDespesa", entity.getCodigoNaturezaDespesa());
        q.setParameter("modalidadeDespesa", entity.getModalidadeDespesa());
        q.setParameter("codigoElementoDespesa", entity.getCodigoElementoDespesa());
        return q;
    }

    // For a line of at least 66 characters, this returns the unit (positions 11–20), the action
    // with its type (30–36) and the nature block (61–66). A shorter row makes substring throw, and
    // so does a null row, which gives "Linha do Arquivo [null]"; in both cases the catch quotes
    // the whole row.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Unidade orçamentária " + row.substring(10, 20) + ", Ação " + row.substring(29, 36) + ", Natureza da despesa " + row.substring(60, 66);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
